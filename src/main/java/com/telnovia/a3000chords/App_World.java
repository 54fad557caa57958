/*
 * Holds process-wide static references shared across the app: the application context, a
 * SoundManager and a Firebase Remote Config instance. The context and sound manager stay null
 * until their setters run, while the config getter builds its instance on first use.
 */
package com.telnovia.a3000chords;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class App_World  extends Application {
    public static Context globalappcontext;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static SoundManager soundManager;

    public static SoundManager getSoundManager(){
        return soundManager;
    }
    public static void setSoundManager(SoundManager sm){
      soundManager=  sm;
    }

    public static Context getGlobalAppContext() {
        return globalappcontext;
    }
    public static void setGlobalAppContext(Context globalappcontext_) {
        globalappcontext=globalappcontext_;
    }
    /**
     * Lazily creates and configures the shared Remote Config on first call, then returns the same
     * instance on later calls.
     */
    public static FirebaseRemoteConfig getmFirebaseRemoteConfig() {

        // If getInstance throws, the field stays null, null is returned and the next call retries;
        // if a later step throws, the field is already set, so setup is not repeated.
        if(mFirebaseRemoteConfig==null) {
            try {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(10)
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
                // The returned task is not awaited, so callers right after the first call may read
                // defaults until activation completes.
                mFirebaseRemoteConfig.fetchAndActivate();
            }
            catch (Exception e)
            {
               Log.d("remoteconf","RemoteConfig Appworld: "+e.toString());
            }
        }
        return mFirebaseRemoteConfig;
    }
}
