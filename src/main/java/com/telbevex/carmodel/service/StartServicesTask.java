/*
 * AsyncTask that starts DaemonService, WakeupService and QueryAddressService using the first
 * Context passed to execute. It needs at least one argument, because an empty call throws at
 * params[0], and it always returns null.
 */
package com.telbevex.carmodel.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.telbevex.carmodel.location.QueryAddressService;
import com.telbevex.carmodel.service.wakeup.WakeupService;

public final class StartServicesTask extends AsyncTask<Context, Context, Context> {
        @Override
        protected Context doInBackground(Context... params) {
            params[0].startService(new Intent(params[0], DaemonService.class));
            params[0].startService(new Intent(params[0], WakeupService.class));
            params[0].startService(new Intent(params[0],
                    QueryAddressService.class));
            return null;
        }
}
