package com.zalnetor.android.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * View model of the farm goods home tab; HomeFragment only obtains it through ViewModelProviders.
 */
public class HomeViewModel extends ViewModel {
}
