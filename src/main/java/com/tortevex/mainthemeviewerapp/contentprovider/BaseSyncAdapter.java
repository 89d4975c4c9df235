/*
 * Gives sync adapters the context's ContentResolver, which either constructor sets, so subclasses
 * can read and write providers during a sync. The two constructors mirror
 * AbstractThreadedSyncAdapter's; the second also takes whether parallel syncs are allowed.
 */
package com.tortevex.mainthemeviewerapp.contentprovider;

import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentResolver;
import android.content.Context;

public abstract class BaseSyncAdapter extends AbstractThreadedSyncAdapter {

    protected ContentResolver mContentResolver;

    public BaseSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
    }

    public BaseSyncAdapter(Context context, boolean autoInitialize,
                           boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContentResolver = context.getContentResolver();
    }
}
