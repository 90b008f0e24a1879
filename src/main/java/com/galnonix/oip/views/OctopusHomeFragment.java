package com.galnonix.oip.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.processor.task.TaskDeepLinking;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.utility.LoadingBarDialogFragment;

/**
 * Home screen fragment that also resolves a Play referrer deep link on the first launch.
 */
public class OctopusHomeFragment extends Fragment {

    public static final String TAG = "OctopusHomeFragment";
    private LoadingBarDialogFragment loadingDialog;

    public OctopusHomeFragment() {
        //Required constructor
    }

    public static OctopusHomeFragment newInstance() {
        return new OctopusHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(AppResources.Layout2.fragment_octopus_home, container, false);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        checkFirstLaunch();
    }

    /**
     * The first-launch flag is written right after the deep link starts, so this check never runs
     * a second time even if resolution does not finish.
     */
    private void checkFirstLaunch() {
        //Check if this is a first launch
        if (PreferenceUtility.isAppFirstTimeStared(getContext())) {
            //take the referrer value from google
            String referrerData = PreferenceUtility.getGooglePlayReferrer(getContext());

            // An empty referrer starts no task and shows no loading dialog.
            if (!TextUtils.isEmpty(referrerData)) {
                //Found deep linked data, start a deep linking task here
                LiveData<Boolean> deepLinkResolver = startDeepLinking();

                //Observe on the deepLink resolver
                deepLinkResolver.observe(getViewLifecycleOwner(), this::onDeepLinkResolved);

                //Show the loading dialog!
                loadingDialog = LoadingBarDialogFragment.newInstance(true);
                // The observer is bound to the view lifecycle, so a result that arrives after the
                // view is destroyed is not delivered.
                loadingDialog.show(getFragmentManager(),
                        "LoadingBarDialogFragment");
            }

            //Set the property that indicated a first time executed
            PreferenceUtility.setAppFirstTimeStartedFlag(getContext());
        }
    }

    /**
     * Any emitted value, true or false, only hides the loading dialog.
     */
    private void onDeepLinkResolved(Boolean finished) {
        //Hide the loading indicator!
        dismissLoadingDialog();

        //Do not need to do anything more here!
    }

    private LiveData<Boolean> startDeepLinking() {
        final MutableLiveData<Boolean> deepLinkObservable = new MutableLiveData<>();

        //Use a task executor and run this inside the background thread
        TaskExecutor.execute(()
                -> runDeepLinkTask(deepLinkObservable));

        // Starts with no value; it changes only when TaskDeepLinking sets one.
        return deepLinkObservable;
    }

    private static void runDeepLinkTask(MutableLiveData<Boolean> deepLinkObservable) {
        new TaskDeepLinking(deepLinkObservable).execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the dialog when the fragment stops, so a later result finds nothing to dismiss.
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // State loss is allowed because this can run during onStop, after state is saved;
            // nulling the field makes repeat calls do nothing.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
