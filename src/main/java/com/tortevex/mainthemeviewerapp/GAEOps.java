/*
 * Passes a context and a theme, which callers may leave null, straight to BaseGAEOps.
 */
package com.tortevex.mainthemeviewerapp;

import android.content.Context;

import com.tortevex.mainthemeviewerapp.gae.BaseGAEOps;

public class GAEOps extends BaseGAEOps {

	public GAEOps(Context ctx, Theme theme) {
		super(ctx, theme);
	}
}
