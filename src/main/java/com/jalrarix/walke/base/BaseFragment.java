/*
 * Base fragment that holds two ad container views, which subclasses assign through the setters.
 * When a fragment is destroyed, it dismisses the shared loading dialog and asks AdReleaser to
 * release ads.
 */
package com.jalrarix.walke.base;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jallenia.view.weight.RunHalfViewGroup;

import java.util.Objects;

import app.ads2.AdReleaser;
import app.util2.LoadingDialogHelper;

public abstract class BaseFragment extends Fragment {

    public LinearLayout ll_ad_content;
    public RunHalfViewGroup fl_ad_content;
    public RunHalfViewGroup getFl_ad_content() {
        // Throws NullPointerException with message "fl_ad_content" if the field is unset, while
        // getLl_ad_content simply returns null.
        return Objects.requireNonNull(
                fl_ad_content,
                "fl_ad_content"
        );
    }
    public void setFl_ad_content(RunHalfViewGroup run_half) { fl_ad_content = run_half; }
    public LinearLayout getLl_ad_content() {
        return ll_ad_content;
    }
    public void setLl_ad_content(LinearLayout ll_ad_content) {
        this.ll_ad_content = ll_ad_content;
    }

    public void onDestroy() {
       super.onDestroy();
       LoadingDialogHelper.INSTANCE.dismissDialog();
       AdReleaser.getInstance().releaseAds();
    }

    public void _$_clearFindViewByIdCache() {}

}
