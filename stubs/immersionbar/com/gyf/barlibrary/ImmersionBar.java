package com.gyf.barlibrary;

/**
 * Stand-in for ImmersionBar. The app only declares a field of this type (HomeFragment) and never
 * calls it, so the stand-in has no members.
 */
public class ImmersionBar {
}
