/*
 * Main menu: a Gallery of options drives an ImageSwitcher that shows the selected option's large
 * icon, and the surrounding box background shows whether the first, middle or last option is
 * selected. Opening an option starts the matching entry of OPTION_CLASSES, but while no user
 * exists the enrollment screen starts instead. On its first creation in a process it shows the
 * splash screen. onActivityResult then chains to the EULA and handles the settings, logout and
 * deletion results, ending the process after a logout or a declined EULA. The options menu leads
 * to the delete, export and import screens.
 */
package com.daltatia.android.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltatia.R;
import com.daltatia.android.DaltaTiaApp;
import com.daltatia.biometrics.ui.EnrollmentActivity;
import com.daltatia.encryption.ui.ExportActivity;
import com.daltatia.encryption.ui.ImportActivity;
import com.daltatia.eula.EulaActivity;
import com.daltatia.security.DeleteUserInformationActivity;
import com.daltatia.setting.ui.SettingOptionsActivity;
import com.daltatia.wallet.records.ui.WalletListActivity;
import com.daltatia.wallet.ui.SplashActivity;

import unnamed.ImageSwitcherAdapter;
import unnamed.LogoutConfirmListener;
import unnamed.RefreshMenuClickListener;
import unnamed.ShowMenuClickListener;
import unnamed.UserDao;

/**
 * Main menu of DaltaTia.
 */
public class ImageSwitcherMenuActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {
    /**
     * Whether each menu option is started for a result.
     */
    private static boolean REQ_RESULT[] = {false, true, true};
    /**
     * Index of the last option, 3 - 1 = 2. REQ_RESULT, the icon arrays, OPTION_CLASSES and REQUEST_CODES
     * are all indexed by menu position and must stay the same length.
     */
    private static int MAX_OPTIONS = REQ_RESULT.length - 1;
    /**
     * Its background changes with the selected position in onItemSelected.
     */
    private AbsoluteLayout menuBox;
    private ImageSwitcher imageSwitcher;
    private Gallery gallery;
    /**
     * Chosen once in onCreate from the theme, so a theme change only shows once the activity is
     * recreated, as settings result code 14 does.
     */
    private Integer[] currentIcons;
    /**
     * Set only by onItemSelected and read by openSelectedOption, so keys and listeners act on the
     * option last shown in the gallery.
     */
    private int selectedIndex = 0;

    /**
     * Each icon array below follows the same position order as OPTION_CLASSES.
     */
    private Integer[] NORMAL_MENU = {
            R.drawable.menu_wallet,
            R.drawable.menu_settings,
            R.drawable.menu_logout
    };

    private Integer[] METAL_MENU = {
            R.drawable.menu_wallet_metal,
            R.drawable.menu_settings_metal,
            R.drawable.menu_logout_metal
    };

    private Integer[] OPT_ICONS = {
            R.drawable.walleticon,
            R.drawable.op_settings,
            R.drawable.op_logout
    };

    private Class[] OPTION_CLASSES = {
            WalletListActivity.class,
            SettingOptionsActivity.class,
            LogoutActivity.class
    };

    /**
     * Request codes of the menu options started for a result.
     */
    private int[] REQUEST_CODES = {0, 1, 2};

    /**
     * Static entry point so code holding only the activity reference can open the current option.
     */
    public static void launchSelected(ImageSwitcherMenuActivity imageSwitcherMenuActivity) {
        imageSwitcherMenuActivity.openSelectedOption();
    }

    public static Integer[] getOptionIcons(ImageSwitcherMenuActivity imageSwitcherMenuActivity) {
        return imageSwitcherMenuActivity.OPT_ICONS;
    }

    @Override
    public void onDestroy() {
        // Detaches the listener and adapter before the activity is destroyed, so the gallery no
        // longer calls back into it.
        gallery.setOnItemSelectedListener(null);
        gallery.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DaltaTiaApp.loadTheme() == R.style.SecureBox)
            currentIcons = METAL_MENU;
        else
            currentIcons = NORMAL_MENU;

        setContentView(R.layout.menu_switcher);
        menuBox = (AbsoluteLayout) findViewById(R.id.menu_box);

        imageSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
        // The factory has to be set before the first image is shown; makeView supplies the views
        // the switcher alternates between.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

        final LinearLayout switcherLayout = (LinearLayout) findViewById(R.id.switcherLayout);
        imageSwitcher.setOnClickListener(new RefreshMenuClickListener(this));
        switcherLayout.setOnClickListener(new ShowMenuClickListener(this));

        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setAdapter(new ImageSwitcherAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Starts on the first option.
        gallery.setSelection(0);

        // validateDevice returns true here, so only the static flag decides; it limits the splash
        // to once per process even when the menu is recreated. The result comes back as request
        // code 4.
        if (validateDevice())
            if (!DaltaTiaApp.isSplashShown()) {
                final Intent splashActivity = new Intent(ImageSwitcherMenuActivity.this, SplashActivity.class);
                startActivityForResult(splashActivity, 4);
                DaltaTiaApp.setSplashShown(true);
            }
    }

    public View makeView() {
        ImageView i = new ImageView(this);
        i.setBackgroundColor(Color.TRANSPARENT);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return i;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // position comes from the gallery adapter and has to fall within currentIcons, which has
        // three entries.
        imageSwitcher.setImageResource(currentIcons[position]);
        selectedIndex = position;

        final int menu_box_left;
        final int menu_box;
        final int menu_box_right;

        if (DaltaTiaApp.loadTheme() == R.style.SecureBox) {
            menu_box_left = R.drawable.menu_box_metal_left;
            menu_box = R.drawable.menu_box_metal;
            menu_box_right = R.drawable.menu_box_metal_right;
        } else {
            menu_box_left = R.drawable.menu_box_left;
            menu_box = R.drawable.menu_box;
            menu_box_right = R.drawable.menu_box_right;
        }
        // Example: position 0 uses the right-hand box, position 2 (MAX_OPTIONS) the left-hand box
        // and position 1 the middle box.
        if (selectedIndex == 0)
            menuBox.setBackgroundResource(menu_box_right);
        else if (selectedIndex == MAX_OPTIONS)
            menuBox.setBackgroundResource(menu_box_left);
        else
            menuBox.setBackgroundResource(menu_box);

    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false for every key, including those handled here.
        switch (keyCode) {
            /*Force to move device application to root*/
            case KeyEvent.KEYCODE_BACK:
                // Back goes to the home screen instead of finishing the menu, so the menu stays
                // alive in its task.
                final Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                openSelectedOption();
                break;
            default:
                super.onKeyDown(keyCode, event);
        }
        return false;
    }

    private void openSelectedOption() {
        // Enrolled users are counted each time an option is opened.
        final int users = new UserDao().count();

        // Index 2, the LogoutActivity entry, is always allowed; any other index with zero users
        // goes to EnrollmentActivity instead. Example: selectedIndex 1 with 0 users starts
        // enrollment, and selectedIndex 2 starts LogoutActivity for request code 2.
        if (selectedIndex != 2 && users == 0) {
            Log.i("DaltaTia", "No users enrolled yet, launching enrollment process...");
            final Intent enrollActivity = new Intent(ImageSwitcherMenuActivity.this, EnrollmentActivity.class);
            startActivity(enrollActivity);
        } else {
            final Intent itemMenuActivity = new Intent(ImageSwitcherMenuActivity.this, OPTION_CLASSES[selectedIndex]);
            // Options started for a result report back through onActivityResult with their code
            // from REQUEST_CODES.
            if (REQ_RESULT[selectedIndex])
                startActivityForResult(itemMenuActivity, REQUEST_CODES[selectedIndex]);
            else
                startActivity(itemMenuActivity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 and 2 come from REQUEST_CODES, 3 from the delete menu item, 4 from the splash
        // screen and 5 from the EULA screen. Code 0 never arrives, because the wallet option is
        // started without a result.
        switch (requestCode) {
            case 1: // settings
                // 13 closes the menu; 14 starts a fresh menu and closes this one, so
                // theme-dependent icons are reloaded.
                if (resultCode == 13) {
                    ImageSwitcherMenuActivity.this.finish();
                }
                if (resultCode == 14) {
                    final Intent registerMenu = new Intent(ImageSwitcherMenuActivity.this, ImageSwitcherMenuActivity.class);
                    ImageSwitcherMenuActivity.this.startActivity(registerMenu);
                    ImageSwitcherMenuActivity.this.finish();
                }
                break;
            case 2: // logout
                if (resultCode == RESULT_OK) {
                    ImageSwitcherMenuActivity.this.finish();
                    Log.e("DaltaTia", "OK on LogoutActivity, finishing DaltaTia...");
                    // Ending the process also drops all static state held in DaltaTiaApp.
                    System.exit(0);
                }
                break;
            case 3: // delete user information
                if (resultCode == RESULT_OK)
                    confirmDeleteUserInformation();
                break;
            case 4: // splash; if the eula is still to be shown it jumps to eula activity
                // Defaults to true when SHOW_EULA is absent, so the EULA shows until something
                // stores false; the splash's result code is not checked.
                if (DaltaTiaApp.getPreferences().getBoolean("SHOW_EULA", true)) {
                    final Intent eulaActivity = new Intent(ImageSwitcherMenuActivity.this, EulaActivity.class);
                    startActivityForResult(eulaActivity, 5);
                }

                break;
            case 5: // eula
                // A cancelled EULA ends the process; any other result keeps the menu open.
                if (resultCode == RESULT_CANCELED) {
                    ImageSwitcherMenuActivity.this.finish();
                    Log.e("DaltaTia", "No accepts the eula terms, finishing DaltaTia...");
                    System.exit(0);
                    break;
                }
                break;
            default:
        }
    }

    private boolean validateDevice() {
        // Always returns true after logging.
        Log.i("DaltaTia", "IMEI valid, starting DaltaTia...");
        return true;
    }

    private void exitOnInvalidImei() {
        Log.w("DaltaTia", "IMEI NOT Really valid!, exiting DaltaTia...");
        setResult(RESULT_CANCELED);
        Toast.makeText(this, R.string.IMEINotValid, Toast.LENGTH_LONG).show();
        ImageSwitcherMenuActivity.this.finish();
    }

    private void confirmDeleteUserInformation() {
        // Not cancelable and with only a positive button, so the dialog closes only through
        // LogoutConfirmListener.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.info)
                .setTitle(R.string.information)
                .setMessage(R.string.warningDeleteUserInformation)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new LogoutConfirmListener(this)).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu from xml
        boolean result = super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.delete_menu, menu);
        return result;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Handle the menu selection
        switch (item.getItemId()) {
            case R.id.deleteUserInformation: {
                final Intent deleteDialog = new Intent(ImageSwitcherMenuActivity.this, DeleteUserInformationActivity.class);
                // Started for result code 3, so the confirmation dialog appears only when that
                // screen returns RESULT_OK.
                startActivityForResult(deleteDialog, 3);
                return true;
            }
            case R.id.exportUserInformation: {
                final Intent exportUsersActivity = new Intent(ImageSwitcherMenuActivity.this, ExportActivity.class);
                startActivity(exportUsersActivity);
                return true;
            }
            case R.id.importUserInformation: {
                final Intent importUsersActivity = new Intent(ImageSwitcherMenuActivity.this, ImportActivity.class);
                startActivity(importUsersActivity);
                return true;
            }
            default:
                // Other item IDs fall through to the default handling.
                return super.onMenuItemSelected(featureId, item);
        }

    }

    private boolean isAllowed() {
        return true;
    }
}
