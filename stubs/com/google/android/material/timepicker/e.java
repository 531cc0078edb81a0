package com.google.android.material.timepicker;

/** Stand-in for a Material time picker class (not served here); the library's work in m() is not rebuilt. */
public class e{

    public void m(){
    }
}
