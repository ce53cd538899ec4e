package com.zalnetor.android.ui.user;

import androidx.lifecycle.ViewModel;

/**
 * View model of the user tab; UserFragment only obtains it through ViewModelProviders.
 */
public class UserViewModel extends ViewModel {
}
