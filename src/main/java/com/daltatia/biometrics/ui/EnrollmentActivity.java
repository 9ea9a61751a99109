/*
 * Drives a three-step enrollment screen: capture a signature, register the user's data, then show
 * the finish step. Signature capture is handed to SignatureEnrollmentActivity under request code
 * 6. A successful return while numSignatures is -1 is a training round. Later returns fill the
 * signatures array until four samples exist; these are averaged and turned into a pipe-separated
 * template string. A result under request code 0 carries the registered UserBean and moves the
 * screen to step 3. Progress, samples, popup flags, bitmap and user are saved in
 * onSaveInstanceState and replayed in onCreate, and the static helpers let the listener classes
 * reach private members.
 */
package com.daltatia.biometrics.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.android.ui.BaseActivity;
import com.daltatia.biometrics.signature.ui.SignatureEnrollmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.Crypto;
import unnamed.NamedValue;
import unnamed.BiometricTemplateDao;
import unnamed.GestureFeatures;
import unnamed.FeatureCombiner;
import unnamed.UserStore;
import unnamed.Profile;
import unnamed.IconItem;
import unnamed.CardAdapter;
import unnamed.RecordStore;
import unnamed.EnrollmentConfirmListener;
import unnamed.EnrollmentCancelListener;
import unnamed.OpenUserListener;
import unnamed.EnrollmentResetListener;
import unnamed.EnrollmentTrainingListener;
import unnamed.EnrollmentStartListener;
import unnamed.BiometricMethod;
import unnamed.UserBean;
import unnamed.ServiceLocator;

public class EnrollmentActivity extends BaseActivity {

    /**
     * Undo position read by onKeyDown. bindViews sets it to 0, onSignatureCaptured to 2,
     * onUserRegistered to 3, and back from 2 sets it to 1. It is not part of the saved bundle, so
     * each new creation starts it at 0.
     */
    private int state;
    /**
     * Built by onSignatureCaptured and read by saveSignatureProfile; it is also carried through
     * the saved instance state.
     */
    private String signTemplate;
    private UserBean currentUser;

    private Button signatureMethodButton;
    private Button manageWalletsButton;
    private Button userDataButton;
    private CardAdapter listAdapter;
    /**
     * Holds the BiometricMethod records in the same order as the items added to listAdapter.
     */
    private ArrayList signatureMethods;

    private TextView labelStep2;
    private TextView labelStep3;
    private View labelStep4;
    private TextView usernameLabel;
    private TextView usernameValue;
    private TextView textStep2;
    private TextView textStep3;
    private View textStep4;
    private TextView step2Method;
    private TextView enrollText;
    private TextView userData;
    private ImageView signImage;
    private ImageView step2OkIcon;
    private ImageView step3OkIcon;

    /**
     * Written only by showStep1, showStep2 and showStep3, and saved so onCreate knows which steps
     * to replay.
     */
    private int currentStep = 1;
    public static int noSignatures = -1;
    public static int maxSignatures = 4;
    /**
     * -1 means the training round has not finished. Values 0 to 3 are the next free slot in
     * signatures, and 4 means the array is full. A training result leaves it at -1; the value is
     * then expected to move to 0 before enrollment samples are stored at 0, 1, 2 and 3.
     */
    private int numSignatures = noSignatures;
    /**
     * Fixed length of maxSignatures (4). The whole array is serialized into the saved state.
     */
    private GestureFeatures[] signatures = new GestureFeatures[maxSignatures];
    private Bitmap signBitmap;

    /**
     * The two flags gate the training and keep-training dialogs and are saved, so a dialog that
     * was due comes back after recreation.
     */
    private boolean showPopup = false;
    private boolean showKeepPopup = false;

    private LinearLayout step2Layout;
    private LinearLayout step3Layout;

    /**
     * The static helpers below give outside listener classes access to private methods and fields;
     * the setters return the value they stored.
     */
    public static void invokeSaveSignatureProfile(EnrollmentActivity activity) {
        activity.saveSignatureProfile();
    }

    public static void invokeLaunchSignatureActivity(EnrollmentActivity activity, String mode) {
        activity.launchSignatureActivity(mode);
    }

    public static boolean setShowPopup(EnrollmentActivity activity, boolean value) {
        activity.showPopup = value;
        return value;
    }

    /**
     * Post-increment returns the old value: called at -1 it returns -1 and leaves the field at 0.
     */
    public static int incrementNumSignatures(EnrollmentActivity activity) {
        return activity.numSignatures++;
    }

    public static boolean setShowKeepPopup(EnrollmentActivity activity, boolean value) {
        activity.showKeepPopup = value;
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the adapter created in bindViews.
        listAdapter.setActivity(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.enrollment);
        bindViews();

        // Must run after bindViews, which creates listAdapter. The click listeners below need
        // the buttons bound there too.
        loadSignatureMethods();
        signatureMethodButton.setOnClickListener(new EnrollmentStartListener(this));
        userDataButton.setOnClickListener(new OpenUserListener(this));
        manageWalletsButton.setOnClickListener(new EnrollmentCancelListener(this));

        // Restores only when recreated; a fresh launch keeps the field defaults (step 1,
        // numSignatures -1, empty array).
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt("statusCurrentStep");
            signTemplate = savedInstanceState.getString("statusSignTemplate");
            numSignatures = savedInstanceState.getInt("statusNumSignatures");
            signatures = (GestureFeatures[]) savedInstanceState.getSerializable("statusSignatures");
            showPopup = savedInstanceState.getBoolean("statusShowPopup");
            showKeepPopup = savedInstanceState.getBoolean("statusShowKeepPopup");

            // Each case replays the earlier steps first because every showStep method changes only
            // part of the views. For step 3 the order is showStep1, showStep2, then showStep3. In
            // step 1 both dialog calls check their own flags, so a dialog only reappears if it was
            // due.
            switch (currentStep) {
                case 1:
                    showStep1();
                    showTrainingDialog();
                    showKeepTrainingDialog();
                    break;
                case 2:
                    // The bitmap is read only for steps 2 and 3 because it is set when a signature
                    // has been captured.
                    signBitmap = savedInstanceState.getParcelable("statusSignBitmap");
                    signImage.setImageBitmap(signBitmap);
                    showStep1();
                    showStep2();
                    break;
                case 3:
                    signBitmap = savedInstanceState.getParcelable("statusSignBitmap");
                    signImage.setImageBitmap(signBitmap);
                    currentUser = (UserBean) savedInstanceState.getSerializable("statusCurrentUser");
                    showStep1();
                    showStep2();
                    showStep3();
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("statusCurrentStep", currentStep);
        // The user is stored only when present; onCreate reads it back only in the step-3 case.
        if (currentUser != null) {
            outState.putSerializable("statusCurrentUser", currentUser);
        }
        outState.putParcelable("statusSignBitmap", signBitmap);
        outState.putString("statusSignTemplate", signTemplate);
        outState.putInt("statusNumSignatures", numSignatures);
        outState.putSerializable("statusSignatures", signatures);
        outState.putBoolean("statusShowPopup", showPopup);
        outState.putBoolean("statusShowKeepPopup", showKeepPopup);
    }

    /**
     * The mode string travels as the intent action and the current sample count as an extra.
     * Request code 6 routes the result into the matching onActivityResult branch.
     */
    private void launchSignatureActivity(String mode) {
        Intent intent = new Intent(this, SignatureEnrollmentActivity.class);
        intent.setAction(mode);
        intent.putExtra("SIGNATURE_ENROLLMENT_PROGRESS", numSignatures);
        startActivityForResult(intent, 6);
    }

    /**
     * Only method id 2 is handled; any other id does nothing. At -1, a pending training popup
     * takes priority over launching. Otherwise training mode is used before the training round and
     * enrollment mode after it. onActivityResult also calls this method to chain the next capture.
     */
    public void onSignatureMethodSelected(long signatureMethodId) {

        switch ((int) signatureMethodId) {
            case 2:
                if (numSignatures == noSignatures) {
                    if (showPopup) {
                        showTrainingDialog();
                        break;
                    }
                    // training mode
                    launchSignatureActivity("SIGNATURE_TRAINING_MODE");
                } else {
                    launchSignatureActivity("SIGNATURE_ENROLLMENT_MODE");
                }
                break;
        }
    }

    /**
     * Shows nothing unless showPopup is set; the OK button hands control to
     * EnrollmentTrainingListener.
     */
    private void showTrainingDialog() {
        if (showPopup) {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.info).setTitle(R.string.trainingSignatureTitle)
                    .setMessage(R.string.trainingSignatureMessage)
                    .setPositiveButton(R.string.ok, new EnrollmentTrainingListener(this)).show();
        }
    }


    private void bindViews() {

        // Resets the undo position on every creation, including recreation after rotation.
        state = 0;
        listAdapter = new CardAdapter(this, 20);
        enrollText = (TextView) findViewById(R.id.enrollText);

        step2Method = (TextView) findViewById(R.id.step2Method);

        labelStep2 = (TextView) findViewById(R.id.labelStep2);
        step2OkIcon = (ImageView) findViewById(R.id.step2OkIcon);
        textStep2 = (TextView) findViewById(R.id.textStep2);
        signatureMethodButton = (Button) findViewById(R.id.buttonSignatureMethod);
        signatureMethodButton.setTextColor(Color.DKGRAY);
        signImage = (ImageView) findViewById(R.id.imgSignCode);
        labelStep3 = (TextView) findViewById(R.id.labelStep3);
        step3OkIcon = (ImageView) findViewById(R.id.step3OkIcon);
        textStep3 = (TextView) findViewById(R.id.textStep3);
        userData = (TextView) findViewById(R.id.userData);
        userDataButton = (Button) findViewById(R.id.buttonUserData);
        labelStep4 = findViewById(R.id.labelStep4);
        textStep4 = findViewById(R.id.textStep4);
        usernameLabel = (TextView) findViewById(R.id.usernameLabel);
        usernameValue = (TextView) findViewById(R.id.usernameValue);
        manageWalletsButton = (Button) findViewById(R.id.buttonManageWallets);

        userDataButton.setTextColor(Color.DKGRAY);
        manageWalletsButton.setTextColor(Color.DKGRAY);

        // In landscape the step layouts get extra top padding.
        if (isLandscape()) {
            step2Layout = (LinearLayout) findViewById(R.id.step2Layout);
            step2Layout.setPadding(0, 35, 0, 0);

            step3Layout = (LinearLayout) findViewById(R.id.step3Layout);
            step3Layout.setPadding(0, 20, 0, 0);

            labelStep4.setPadding(0, 10, 0, 0);
        }
    }

    /**
     * Requires listAdapter from bindViews. Each method found adds one icon item to the adapter and
     * one entry to signatureMethods, which keeps the two lists aligned by index.
     */
    private void loadSignatureMethods() {
        signatureMethods = new ArrayList();
        RecordStore store = (RecordStore)ServiceLocator.resolve(RecordStore.class);
        List<BiometricMethod> recordList = store.findMethods(true);
        for (BiometricMethod bm : recordList) {
            listAdapter.addItem(new IconItem(bm.getMethodName(), this.getResources().getDrawable(getMethodIcon(bm.getMethodId())),
                    false, false));
            signatureMethods.add(bm);
        }
    }

    /**
     * Every id reaches the default branch, so all methods share one icon.
     */
    private int getMethodIcon(long methodId) {
        switch ((int) methodId) {
            default:
                return R.drawable.signature_method_32;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // A successful result must carry a UserBean under USER_BEAN_KEY. Any other result code
            // returns the view to step 2.
            case 0:
                if (resultCode == RESULT_OK) {
                    currentUser = (UserBean) intent.getExtras().getSerializable("USER_BEAN_KEY");
                    onUserRegistered();
                } else {
                    showStep2();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // Success during training stores no sample. It sets the keep-popup flag so the
                    // dialog can also be restored after recreation.
                    if (numSignatures == noSignatures) {
                        showKeepPopup = true;
                        // training successful, continue to enrollment
                        showKeepTrainingDialog();
                    } else if (numSignatures >= maxSignatures) {
                        FeatureCombiner combiner = new FeatureCombiner();
                        GestureFeatures average = combiner.averageFeatures(signatures);
                        onSignatureCaptured(average);
                    } else if (numSignatures > noSignatures) {
                        GestureFeatures features = (GestureFeatures) intent.getExtras().getSerializable("SIGNATURE_DATA_KEY");
                        signatures[numSignatures] = features;
                        numSignatures++;
                        // Relaunches capture; because numSignatures is no longer -1, this goes to
                        // enrollment mode.
                        onSignatureMethodSelected(2);
                    }

                } else {
                    // A cancelled or failed capture returns to step 1 and shows the enrollment
                    // text again; the sample count is left unchanged.
                    showStep1();
                    enrollText.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Shows the dialog only while still in training and only when showKeepPopup is set. It is not
     * cancelable, so the user must choose the confirm or reset listener.
     */
    private void showKeepTrainingDialog() {
        if (numSignatures == noSignatures) {
            if (showKeepPopup) {
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.info).setTitle(R.string.trainingSignatureTitle)
                        .setMessage(R.string.trainingSignatureMode)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new EnrollmentConfirmListener(this))
                        .setNegativeButton(R.string.no, new EnrollmentResetListener(this)).show();
            }
        }
    }


    private void onUserRegistered() {
        state = 3;
        showStep3();
    }

    /**
     * Requires currentUser and signTemplate to be set.
     */
    private void saveSignatureProfile() {

        Profile profile = new Profile();
        profile.setTemplate(signTemplate);
        profile.setUserId(currentUser.getUserId());
        // Method id 2 is the same signature method id handled in onSignatureMethodSelected.
        profile.setMethodId(2L);
        BiometricTemplateDao templateDao = new BiometricTemplateDao();
        templateDao.add(profile);
        // A session starts only after the profile has been added through the DAO.
        DaltaTiaApp.beginSessionWithId(currentUser, 2L);

    }


    /**
     * Shows the signature-method controls and hides every step-2 and step-3 result view. The
     * step-4 views are left as they are.
     */
    private void showStep1() {
        enrollText.setVisibility(View.GONE);

        labelStep2.setVisibility(View.VISIBLE);
        step2Method.setVisibility(View.VISIBLE);
        textStep2.setVisibility(View.VISIBLE);
        step2OkIcon.setVisibility(View.GONE);
        signatureMethodButton.setVisibility(View.VISIBLE);
        signImage.setVisibility(View.GONE);
        labelStep3.setVisibility(View.GONE);
        step3OkIcon.setVisibility(View.GONE);
        usernameLabel.setVisibility(View.GONE);
        usernameValue.setVisibility(View.GONE);
        userData.setVisibility(View.GONE);
        textStep3.setVisibility(View.GONE);
        userDataButton.setVisibility(View.GONE);

        currentStep = 1;
    }

    /**
     * Marks step 2 as done (OK icon, signature image) and opens step 3 with the user-data button.
     * It hides the step-4 views.
     */
    private void showStep2() {
        enrollText.setVisibility(View.GONE);
        signImage.setVisibility(View.VISIBLE);
        step2Method.setVisibility(View.VISIBLE);
        labelStep2.setVisibility(View.VISIBLE);
        step2OkIcon.setVisibility(View.VISIBLE);
        textStep2.setVisibility(View.GONE);
        signatureMethodButton.setVisibility(View.GONE);
        labelStep4.setVisibility(View.GONE);
        textStep4.setVisibility(View.GONE);
        manageWalletsButton.setVisibility(View.GONE);
        labelStep3.setVisibility(View.VISIBLE);
        userData.setVisibility(View.VISIBLE);
        textStep3.setVisibility(View.VISIBLE);
        userDataButton.setVisibility(View.VISIBLE);

        currentStep = 2;
    }

    /**
     * Requires currentUser to be set, since its username is shown. The username views are
     * null-checked before use.
     */
    private void showStep3() {
        enrollText.setVisibility(View.GONE);
        textStep2.setVisibility(View.GONE);
        step3OkIcon.setVisibility(View.VISIBLE);
        userDataButton.setVisibility(View.GONE);
        if (usernameLabel != null && usernameValue != null) {
            usernameLabel.setVisibility(View.VISIBLE);
            usernameValue.setText(currentUser.getUsername());
            usernameValue.setVisibility(View.VISIBLE);
        }
        textStep3.setVisibility(View.GONE);
        labelStep3.setVisibility(View.VISIBLE);
        labelStep4.setVisibility(View.VISIBLE);
        textStep4.setVisibility(View.VISIBLE);
        manageWalletsButton.setVisibility(View.VISIBLE);

        currentStep = 3;
    }

    /**
     * Expects the features to contain all four keys used below, each holding a NamedValue.
     */
    private void onSignatureCaptured(GestureFeatures features) {
        state = 2;
        signImage.setImageBitmap(DaltaTiaApp.getSecondBitmap());
        signBitmap = DaltaTiaApp.getSecondBitmap();
        showStep2();

        // build the signature template
        // str =  event_chain     | num_points  | duration | num_traits
        StringBuffer sb = new StringBuffer();
        sb.append(((unnamed.NamedValue) features.getFeatures().get("FEATURE_EVENT_CHAIN")).getValue()).append("|");
        sb.append(((unnamed.NamedValue) features.getFeatures().get("FEATURE_NUM_POINTS")).getValue()).append("|");
        sb.append(((unnamed.NamedValue) features.getFeatures().get("FEATURE_DURATION")).getValue()).append("|");
        sb.append(((unnamed.NamedValue) features.getFeatures().get("FEATURE_NUM_TRAITS")).getValue());
        signTemplate = sb.toString();
        // Builds a Crypto from the key returned by installKey and stores it through
        // DaltaTiaApp.setProfile.
        Crypto crypto = new Crypto(Crypto.installKey(this));
        DaltaTiaApp.setProfile(crypto);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back undoes the latest step. From 2 it discards all samples and returns to step
                // 1. From 3 it deletes the registered user from UserStore and returns to step 2.
                // In any other state it falls through to the default back handling.
                switch (state) {
                    case 2:
                        numSignatures = noSignatures;
                        state = 1;
                        showStep1();
                        enrollText.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        UserStore store = (UserStore) ServiceLocator.resolve(UserStore.class);
                        store.deleteById(currentUser.getUserId());
                        currentUser = null;

                        state = 2;

                        showStep1();
                        showStep2();
                        break;
                    default:
                        return super.onKeyDown(keyCode, event);
                }
                break;
        }
        // Handled back presses return false without calling super. Other keys also return false
        // and skip super.
        return false;
    }
}
