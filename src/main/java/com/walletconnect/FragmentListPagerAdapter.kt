/*
 * Keeps fragments and their titles in two parallel lists indexed by page, and serves them to a
 * ViewPager. The pager is captured in startUpdate. After that, each addFragment refreshes the
 * pager and raises its offscreen limit to the page count, because offscreenAll is always true.
 * Every page therefore stays created while only the current one is resumed.
 */
package com.walletconnect

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * 加载方式为BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
class FragmentListPagerAdapter<F : Fragment> : FragmentPagerAdapter {
    private val _fragments = mutableListOf<F>()
    private val _titles = mutableListOf<CharSequence>()
    private var primaryFragment: F? = null
    private var viewPager: ViewPager? = null
    private var offscreenAll = true

    constructor(manager: FragmentManager) : super(
        manager,
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    )

    constructor(fragment: Fragment) : this(fragment.childFragmentManager)

    fun addFragment(fragment: F, title: CharSequence?) {
        _fragments.add(fragment)
        _titles.add(title ?: "")
        // Before the first startUpdate there is no pager, and the offscreen limit is set in
        // startUpdate instead.
        if (viewPager == null) return
        this.notifyDataSetChanged()
        viewPager?.offscreenPageLimit = if (offscreenAll) _fragments.size else 1
    }

    override fun getCount(): Int = _fragments.size

    override fun getItem(position: Int): F = _fragments[position]

    /**
     * Ids come from the fragment's hashCode, so a page's id follows the fragment object rather
     * than its position.
     */
    override fun getItemId(position: Int): Long = _fragments[position].hashCode().toLong()

    override fun getPageTitle(position: Int): CharSequence? = _titles[position]

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // Remembers the fragment currently shown as the primary page.
        if (primaryFragment !== obj) primaryFragment = obj as F
    }

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
        if (container is ViewPager) {
            this.viewPager = container
            container.offscreenPageLimit = if (offscreenAll) _fragments.size else 1
        }
    }
}
