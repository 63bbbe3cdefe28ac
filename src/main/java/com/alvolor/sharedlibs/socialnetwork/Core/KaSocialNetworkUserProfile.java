/*
 * Acts as a registry and dispatcher for social network providers. initialize loads each named
 * provider class, starts it, and files it in a name map and in lifecycle or activity-result lists,
 * according to the interfaces it implements. Per-provider calls (availability, login, logout,
 * photo upload) resolve the name to its class, look up the started instance and delegate, or do
 * nothing or return a default when none is found. Lifecycle and activity-result callbacks fan out
 * over the lists, and the profile also serves as each provider's data source and relays upload
 * outcomes to the share listener.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.socialnetwork.Providers.KaSocialNetworkProvider;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.ClassLoaderUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class KaSocialNetworkUserProfile implements
        KaSocialNetworkProvider.KaSocialNetworkProviderActivityDataSource,
        KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener {
    public interface KaSocialNetworkUserProfileLoginListener {
        void didFinishLoggingIn(KaSocialNetworkProvider provider, boolean success, String message);
    }

    public interface KaSocialNetworkUserProfileShareListener {
        void didFinishSharing(KaSocialNetworkProvider provider, boolean success, String message);
    }

    /**
     * Held weakly so the profile does not keep the activity alive; setActivity must run before
     * getActivity, which dereferences it.
     */
    public WeakReference activityReference;
    /**
     * Maps the name passed to initialize to the started provider; lookups elsewhere use the loaded
     * class's simple name, so an entry is found when the two match.
     */
    public HashMap providersByName;
    public ClassLoaderUtil classLoader;
    public ArrayList<KaSocialNetworkActivityLifeCycleInterface> lifeCycleProviders;
    public ArrayList<KaSocialNetworkActivityResultInterface> activityResultProviders;
    public KaSocialNetworkUserProfileShareListener shareListener;

    /**
     * Offers the result to each activity-result provider in registration order and stops at the
     * first that returns true; returns false when the list is empty or no provider claims it.
     */
    public boolean activityResultResponse(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        boolean response = false;
        for (KaSocialNetworkActivityResultInterface activityResultInterface : activityResultProviders) {
            response = activityResultInterface.respondToActivityResult(activity, requestCode, resultCode, data);

            if (response) {
                break;
            }
        }

        return response;
    }

    /**
     * Called back by a provider after uploadPhoto; it is forwarded only when a share listener is
     * set and the sender is a KaSocialNetworkProvider, otherwise the outcome is dropped.
     */
    @Override
    public void didUploadPhoto(KaSocialNetworkActionInterface actionInterface, boolean result, String message) {
        if (this.shareListener != null) {
            if (actionInterface instanceof KaSocialNetworkProvider) {
                this.shareListener.didFinishSharing((KaSocialNetworkProvider)actionInterface, result, message);
            }
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return (FragmentActivity)this.activityReference.get();
    }

    /**
     * Returns "Unavailable" when no provider is registered under the name, otherwise the
     * provider's own message.
     */
    public String getAvailabilityErrorMessage(String providerName) {
        String message = null;
        Class<?> socialNetworkClass = this.classLoader.loadClass(ClassLoaderUtil.KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME, providerName, KaSocialNetworkProvider.class);
        KaSocialNetworkProviderInterface providerInterface = (KaSocialNetworkProviderInterface)this.providersByName.get(socialNetworkClass.getSimpleName());

        if (providerInterface == null) {
            message = "Unavailable";
        } else {
            message = providerInterface.providerUnavailableMessage();
        }

        return message;
    }

    /**
     * Must run before every other method, since it creates the map, lists and class loader they
     * read; calling it again discards earlier providers.
     */
    public void initialize(Context context, ArrayList<String> providerNames) {
        this.providersByName = new HashMap();
        this.lifeCycleProviders = new ArrayList();
        this.activityResultProviders = new ArrayList();
        this.classLoader = new ClassLoaderUtil();
        
        for (String providerName : providerNames) {
            KaSocialNetworkProvider provider = (KaSocialNetworkProvider)this.classLoader.loadInstance(ClassLoaderUtil.KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME, providerName, KaSocialNetworkProvider.class);

            // A name whose instance comes back null is skipped without error.
            if (provider == null) {
                continue;
            }

            // The data source is set before startProvider so it is already in place during
            // start-up.
            provider.datasource = this;
            // The instance returned by startProvider, not the loaded one, is what gets stored and
            // registered.
            KaSocialNetworkProvider providerInterface = provider.startProvider(context, null);
            this.providersByName.put(providerName, providerInterface);

            // A provider may join both lists, one or neither; a repeated name replaces its map
            // entry but is appended to the lists again.
            if (providerInterface instanceof KaSocialNetworkActivityLifeCycleInterface) {
                this.lifeCycleProviders.add((KaSocialNetworkActivityLifeCycleInterface)providerInterface);
            }
            if (providerInterface instanceof KaSocialNetworkActivityResultInterface) {
                this.activityResultProviders.add((KaSocialNetworkActivityResultInterface)providerInterface);
            }
        }
    }

    /**
     * False when the provider is not registered; otherwise the provider's own check decides.
     */
    public boolean isAvailable(String providerName) {
        boolean providerAvailable = false;

        Class<?> socialNetworkClass = this.classLoader.loadClass(ClassLoaderUtil.KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME, providerName, KaSocialNetworkProvider.class);
        KaSocialNetworkProviderInterface providerInterface = (KaSocialNetworkProviderInterface)this.providersByName.get(socialNetworkClass.getSimpleName());

        if (providerInterface != null) {
            providerAvailable = providerInterface.isAvailable();
        }

        return providerAvailable;
    }

    /**
     * Uses the same lookup as isAvailable, and an unregistered provider counts as logged out.
     */
    public boolean isLoggedIn(String providerName) {
        boolean loggedIn = false;

        Class<?> socialNetworkClass = this.classLoader.loadClass(ClassLoaderUtil.KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME, providerName, KaSocialNetworkProvider.class);
        KaSocialNetworkProviderInterface providerInterface = (KaSocialNetworkProviderInterface)this.providersByName.get(socialNetworkClass.getSimpleName());

        if (providerInterface != null) {
            loggedIn = providerInterface.isLoggedIn();
        }

        return loggedIn;
    }

    /**
     * Does nothing, and never calls the listener, when the provider is not registered; otherwise
     * the adapter forwards only successful logins to loginListener.
     */
    public void login(String providerName, @NonNull KaSocialNetworkUserProfileLoginListener loginListener) {
        Class<?> socialNetworkClass = this.classLoader.loadClass(ClassLoaderUtil.KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME, providerName, KaSocialNetworkProvider.class);
        KaSocialNetworkProviderInterface providerInterface = (KaSocialNetworkProviderInterface)this.providersByName.get(socialNetworkClass.getSimpleName());

        if (providerInterface == null) {
            return;
        }

        providerInterface.login(new KaSocialNetworkLoginResultAdapter(loginListener));
    }

    public void logout(String providerName) {
        Class<?> socialNetworkClass = this.classLoader.loadClass(ClassLoaderUtil.KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME, providerName, KaSocialNetworkProvider.class);
        KaSocialNetworkProviderInterface providerInterface = (KaSocialNetworkProviderInterface)this.providersByName.get(socialNetworkClass.getSimpleName());

        if (providerInterface == null) {
            return;
        }

        // The result goes to a no-op handler, so callers get no completion signal from logout.
        providerInterface.logout(new KaSocialNetworkNoOpLoginResult());
    }

    /**
     * Each lifecycle method forwards to every lifecycle provider in registration order, and does
     * nothing while the list is empty.
     */
    public void onCreate(FragmentActivity activity) {
        for (KaSocialNetworkActivityLifeCycleInterface lifeCycleInterface : this.lifeCycleProviders) {
            lifeCycleInterface.onCreate(activity);
        }
    }

    public void onPause(FragmentActivity activity) {
        for (KaSocialNetworkActivityLifeCycleInterface lifeCycleInterface : this.lifeCycleProviders) {
            lifeCycleInterface.onPause(activity);
        }
    }

    public void onResume(FragmentActivity activity) {
        for (KaSocialNetworkActivityLifeCycleInterface lifeCycleInterface : this.lifeCycleProviders) {
            lifeCycleInterface.onResume(activity);
        }
    }

    public void onStart(FragmentActivity activity) {
        for (KaSocialNetworkActivityLifeCycleInterface lifeCycleInterface : this.lifeCycleProviders) {
            lifeCycleInterface.onStart(activity);
        }
    }

    public void onStop(FragmentActivity activity) {
        for (KaSocialNetworkActivityLifeCycleInterface lifeCycleInterface : this.lifeCycleProviders) {
            lifeCycleInterface.onStop(activity);
        }
    }

    public void setActivity(FragmentActivity activity) {
        // Replaces any earlier reference; getActivity then returns this activity for as long as it
        // stays reachable.
        this.activityReference = new WeakReference(activity);
    }

    public void setShareListener(KaSocialNetworkUserProfileShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Returns false when the provider is unregistered or does not implement
     * KaSocialNetworkActionInterface, and otherwise returns the provider's own result.
     */
    public boolean uploadPhoto(String providerName, ShareParameters sontentDescription) {
        Class<?> socialNetworkClass = this.classLoader.loadClass(ClassLoaderUtil.KA_SOCIAL_NETWORK_PROVIDERS_PACKAGE_NAME, providerName, KaSocialNetworkProvider.class);
        KaSocialNetworkProviderInterface providerInterface = (KaSocialNetworkProviderInterface)this.providersByName.get(socialNetworkClass.getSimpleName());

        if (providerInterface == null) {
            return false;
        }

        boolean result = false;
        if (providerInterface instanceof KaSocialNetworkActionInterface) {
            KaSocialNetworkActionInterface providerActionInterface = (KaSocialNetworkActionInterface)providerInterface;
            // Registering this profile first is what routes the provider's didUploadPhoto callback
            // to the share listener.
            providerActionInterface.setListener(this);

            result = providerActionInterface.uploadPhoto(sontentDescription);
        }

        return result;
    }
}
