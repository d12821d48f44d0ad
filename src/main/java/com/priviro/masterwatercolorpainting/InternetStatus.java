/*
 * Reports whether the active network uses Wi-Fi, cellular or Ethernet transport, using the context
 * given to the constructor. Each getConnectivity call overwrites the shared static flag with its
 * result, which is false when there is no active network or no capabilities for it.
 */
package com.priviro.masterwatercolorpainting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class InternetStatus {

    private Context context;
    /**
     * Static, so it holds the latest result from whichever instance called getConnectivity last.
     */
    public static Boolean isConnectedStatus;
    public InternetStatus(Context context){
        this.context=context;
    }


    public Boolean getConnectivity(){

        isConnectedStatus =false;

        ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network nw=connectivityManager.getActiveNetwork();
        NetworkCapabilities actNw =connectivityManager.getNetworkCapabilities(nw);

        if(actNw==null || nw==null)
            isConnectedStatus=false;
        else
        isConnectedStatus=actNw!=null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));

        return isConnectedStatus;
    }
}
