/*
 * Adds nothing to Application; calls elsewhere receive it as a typed parameter.
 */
package com.tortevex.mainthemeviewerapp;

import android.app.Application;

public class MainApplication extends Application {
}
