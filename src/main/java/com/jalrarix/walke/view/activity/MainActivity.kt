/*
 * Hosts the main tabs: a row of tab views in ll_tab_host, paired by index with the fragments shown
 * in a ViewPager. setupTabs builds the row, may drop the third pair, and wires tab clicks and page
 * swipes, which both go through selectTab. switchTab handles jumps made from code. updateTabViews
 * marks the selected tab and records currentTabIndex, which selectTab checks so that refreshState
 * runs only on a real change. onCreate also registers a time receiver, an ad config callback and
 * the activity's alive flag in the shared state holder, and onDestroy undoes each of these.
 */
package com.jalrarix.walke.view.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bytedance.msdk.api.TTMediationAdSdk
import com.bytedance.msdk.api.TTSettingConfigCallback
import com.jallenia.base.BaseActivity
import com.jallenia.enums.ChannelEnum
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.base.BaseFragment
import com.jalrarix.walke.view.fragment.EarnFragment
import com.jalrarix.walke.view.fragment.LuckFragment
import com.jalrarix.walke.view.fragment.MainFragment
import com.jalrarix.walke.view.fragment.MyFragment
import com.daily.walker.R
import app.ads2.InterstitialAdManager
import app.ads2.TimeChangeManager
import app.config.AppInfo
import app.config.PermissionHelper
import app.core.util.TaskTimeHelper
import app.util2.ToastUtils
import app.util2.ViewAnimations
import app.lib.screen.ScreenHelper
import app.ui.main.init.MainInitializer
import app.ui.main.view.adapter.MainPagerAdapter

class MainActivity : BaseActivity() {
    
    /**
     * Time of the last back press. A press at 5000 ms shows a toast. A press at 5600 is 600 ms
     * later, under 1000, so the activity finishes. A press at 6800 instead is 1200 ms later, so
     * the toast shows again.
     */
    private var lastBackPressTime = 0L
    private var currentTabIndex = 0
    
    /**
     * The callback is kept in a field so that registering and unregistering pass the same
     * instance.
     */
    private val onConfigLoaded = TTSettingConfigCallback {
    }
    /**
     * createTabView reads both arrays at a tab's position, so each needs an entry for every
     * fragment index.
     */
    private val tabIcons = arrayOf(R.drawable.bg_yundong, R.drawable.bg_getgold, R.drawable.bg_zhuanpan, R.drawable.bg_main_race, R.drawable.bg_my)
    private val tabTitles = arrayOf("走路", "我的")
    /**
     * The order sets each tab's index; showWalkTab assumes index 0 is the walk page.
     */
    private val fragments = arrayListOf<BaseFragment>(MainFragment(), MyFragment())
    
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime < 1000L) {
            finish()
        } else {
            ToastUtils.showToast(MyApplication.appContext!!, "再次返回退出")
        }
        lastBackPressTime = System.currentTimeMillis()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TimeChangeManager.registerTimeReceiver(this)
        setContentView(R.layout.activity_main_viewpager)
        
        setupTabs()
        MyApplication.stateHolder.setMainActivityDestroyed(false)
        TaskTimeHelper.getInstance().init(MyApplication.appContext!!)
        MainInitializer.init()
        ScreenHelper.init(this)
        // onDestroy unregisters this callback, and onResume registers it again while the SDK
        // reports its config as not yet loaded.
        TTMediationAdSdk.registerConfigCallback(onConfigLoaded)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.stateHolder.setMainActivityDestroyed(true)
        TimeChangeManager.unregisterTimeReceiver(this)
        ViewAnimations.cancelAll()
        TTMediationAdSdk.unregisterConfigCallback(onConfigLoaded)
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    
    override fun onResume() {
        super.onResume()
        if (!TTMediationAdSdk.configLoadSuccess()) {
            TTMediationAdSdk.registerConfigCallback(onConfigLoaded)
        }
    }
    
    // The earn and luck pages are found by type, as their index depends on which tabs the list
    // holds; one it doesn't hold is not shown.
    fun showEarnTab() {
        val index = fragments.indexOfFirst { it is EarnFragment }
        if (index < 0) return
        switchTab(index)
        (fragments[index] as EarnFragment).scheduleScrollToBottom()
    }
    
    fun showWalkTab() {
        switchTab(0)
    }
    
    fun showLuckTab() {
        val index = fragments.indexOfFirst { it is LuckFragment }
        if (index < 0) return
        switchTab(index)
        (fragments[index] as LuckFragment).triggerLuckIfReady()
    }
    
    fun createTabView(position: Int): View {
        val tabView = layoutInflater.inflate(R.layout.view_tabhost, null)
        tabView.findViewById<ImageView>(R.id.iv_tab).setImageResource(tabIcons[position])
        tabView.findViewById<TextView>(R.id.tv_des).text = tabTitles[position]
        // A width of 0 with weight 1 gives each tab an equal share of the row; two tabs take half
        // each.
        tabView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = 1.0f
        }
        return tabView
    }
    
    fun setupTabs() {
        // One tab view is added per fragment, so tab i and page i start out matched.
        val maxIndex = fragments.size - 1
        val tabHost = findViewById<LinearLayout>(com.jalrarix.walke.R.id.ll_tab_host)
        
        for (i in 0..maxIndex) {
            tabHost.addView(createTabView(i))
        }
        
        // On this channel, with interstitial ads off, the third tab and its fragment, where there
        // is one, are removed together.
        if (fragments.size > 2 && !InterstitialAdManager.isAdEnabled(MyApplication.appContext!!) && 
            AppInfo.channelId == ChannelEnum.huawei.getCode()) {
            tabHost.removeViewAt(2)
            fragments.removeAt(2)
        }
        
        // A limit equal to the page count keeps every page alive instead of recreating it when it
        // is switched to.
        findViewById<ViewPager>(com.jalrarix.walke.R.id.vp_fragments).offscreenPageLimit = fragments.size
        updateTabViews(0)
        
        // Click listeners are attached after the optional removal, so each captured index matches
        // the remaining tab's position.
        for (i in 0 until tabHost.childCount) {
            tabHost.getChildAt(i).setOnClickListener { onTabClicked(i) }
        }
        
        val viewPager = findViewById<ViewPager>(com.jalrarix.walke.R.id.vp_fragments)
        // The adapter gets the list after the optional removal, so pages and tabs stay aligned.
        viewPager.adapter = MainPagerAdapter(supportFragmentManager, fragments)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) { selectTab(position) }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
    
    private fun onTabClicked(index: Int) {
        selectTab(index)
        val viewPager = findViewById<ViewPager>(com.jalrarix.walke.R.id.vp_fragments)
        // The page switch happens without animation. onPageSelected then reaches selectTab with
        // the index that selectTab has already recorded, so it returns early.
        if (viewPager.currentItem != index) {
            viewPager.setCurrentItem(index, false)
        }
    }
    
    private fun selectTab(index: Int) {
        // Returning on the current index keeps refreshState from running twice for one change.
        if (index == currentTabIndex) return
        updateTabViews(index)
        refreshState()
    }
    
    fun switchTab(index: Int) {
        // The views and currentTabIndex are updated before the page moves, so the onPageSelected
        // that follows skips refreshState.
        updateTabViews(index)
        findViewById<ViewPager>(com.jalrarix.walke.R.id.vp_fragments).setCurrentItem(index)
    }
    
    fun updateTabViews(index: Int) {
        val tabHost = findViewById<LinearLayout>(com.jalrarix.walke.R.id.ll_tab_host)
        for (i in 0 until tabHost.childCount) {
            val child = tabHost.getChildAt(i)
            // Only the tab at index is marked selected; an index with no tab leaves all of them
            // unselected.
            child.findViewById<ImageView>(R.id.iv_tab).isSelected = (i == index)
            child.findViewById<TextView>(R.id.tv_des).isSelected = (i == index)
        }
        currentTabIndex = index
    }
}
