/*
 * Inflates the novel reader screen's layout and binds its named child views into an
 * ActivityNovelReaderBinding. The object acts as a one-argument function reference to the
 * binding's inflate method, so it can be passed wherever a LayoutInflater-to-binding function is
 * expected. invoke inflates the layout, then looks up each view under the root in turn. It stops
 * at the first absent view by throwing NullPointerException that names the missing resource. The
 * toolbar is wrapped in its own nested binding before all collected views are handed to the
 * binding constructor.
 */
package com.elnonix.manga.novel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import binding.ViewBindingFinder

import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView

import com.elnonix.manga.databinding.ActivityNovelReaderBinding
import databinding.ToolbarBinding

import kotlin.jvm.internal.FunctionReferenceImpl

// Inflates the reader layout; a missing required view fails with its resource name.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal object ActivityNovelReaderBindingInflater : FunctionReferenceImpl(1, ActivityNovelReaderBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/elnonix/manga/databinding/ActivityNovelReaderBinding;", 0), Function1<LayoutInflater, ActivityNovelReaderBinding> {
    /**
     * Nothing is cached, so every call inflates a new view tree and returns a new binding.
     */
    override fun invoke(p0: LayoutInflater): ActivityNovelReaderBinding {
        // Inflating with no parent and attachToRoot false returns the layout's own top view,
        // detached and without parent layout params, and leaves attaching it to the caller.
        val root = p0.inflate(2131558484, null, false)
        // Each lookup follows this pattern: a null result throws NullPointerException with the
        // name from getResourceName, while a view of another type fails the cast with
        // ClassCastException instead. Lookups run in this order, so only the first missing view is
        // reported.
        val bdLeft = ViewBindingFinder.findChildView(2131362274, root) as DrawerLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362274))
        val btnBuyBook = ViewBindingFinder.findChildView(2131362716, root) as SimpleDraweeView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362716))
        val btnSettingCollection = ViewBindingFinder.findChildView(2131362717, root) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362717))
        val clAutomatic = ViewBindingFinder.findChildView(2131362881, root) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362881))
        val clFont = ViewBindingFinder.findChildView(2131362888, root) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362888))
        // The root is cast without a null check, so a layout whose top view is not a
        // ConstraintLayout throws ClassCastException here.
        val clMainView = root as ConstraintLayout
        val llBottomBar = ViewBindingFinder.findChildView(2131362960, root) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362960))
        // This view is typed only as View, so any widget with this ID passes the check.
        val llErrorRoot = ViewBindingFinder.findChildView(2131363018, root) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363018))
        val llLoadingRoot = ViewBindingFinder.findChildView(2131363019, root) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363019))
        val rlAddChapter = ViewBindingFinder.findChildView(2131363255, root) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363255))
        val tbContent = ViewBindingFinder.findChildView(2131363514, root) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363514))
        // The toolbar is found as a plain View and cast afterwards, so a non-Toolbar here throws
        // ClassCastException rather than the missing-view message.
        val toolbar = tbContent as Toolbar
        // The same Toolbar fills both view arguments of the nested binding.
        val binding = ToolbarBinding(toolbar, toolbar, 0)
        val tvAutomatic = ViewBindingFinder.findChildView(2131363620, root) as RelativeLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363620))
        val tvChapterContent = ViewBindingFinder.findChildView(2131363621, root) as CustomTextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363621))
        val tvChapterContentFont = ViewBindingFinder.findChildView(2131363988, root) as CustomTextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363988))
        val tvChapterTitle = ViewBindingFinder.findChildView(2131363989, root) as CustomTextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363989))
        val tvFont = ViewBindingFinder.findChildView(2131364020, root) as RelativeLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364020))
        val tvFontTitle = ViewBindingFinder.findChildView(2131364021, root) as CustomTextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364021))
        val tvMode = ViewBindingFinder.findChildView(2131364205, root) as RelativeLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364205))
        val tvModeText = ViewBindingFinder.findChildView(2131364206, root) as CustomTextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364206))
        val viewScrollTime = ViewBindingFinder.findChildView(2131364397, root) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364397))
        val viewTapCenter = ViewBindingFinder.findChildView(2131364563, root) as View? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364563))
        val vpFont = ViewBindingFinder.findChildView(2131364590, root) as ViewPager2? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364590))
        // The ViewStubs are kept uninflated, and inflating a stub replaces it in its parent, so
        // these references point at the stubs and not at the views they later produce.
        val vsCoinNotification = ViewBindingFinder.findChildView(2131364598, root) as ViewStub? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364598))
        val vsListen = ViewBindingFinder.findChildView(2131364599, root) as ViewStub? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364599))
        val vsMain = ViewBindingFinder.findChildView(2131364600, root) as ViewStub? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364600))
        val vsNotification = ViewBindingFinder.findChildView(2131364603, root) as ViewStub? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131364603))
        // Arguments are positional and must follow the constructor's order. The root appears
        // twice: once as the binding root and once as clMainView.
        return ActivityNovelReaderBinding(clMainView, bdLeft, btnBuyBook, btnSettingCollection, clAutomatic, clFont, clMainView, llBottomBar, llErrorRoot, llLoadingRoot, rlAddChapter, binding, tvAutomatic, tvChapterContent, tvChapterContentFont, tvChapterTitle, tvFont, tvFontTitle, tvMode, tvModeText, viewScrollTime, viewTapCenter, vpFont, vsCoinNotification, vsListen, vsMain, vsNotification)
    }
}
