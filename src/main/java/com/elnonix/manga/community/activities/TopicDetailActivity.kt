package com.elnonix.manga.community.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.datastore.preferences.protobuf.f0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import databinding.EmptyStateBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.e_2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.community.R
import com.elnonix.manga.community.fragment.TopicDetailFragment
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ApiClient
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelInviteInfo
import com.elnonix.manga.libbase.util.NumberUtil
import com.elnonix.manga.util.EventBusHelper as EventBus
import unnamed.SubscribeEvent
import unnamed.StringUtil
import le.JsonConverter
import com.google.gson.reflect.TypeToken
import unnamed.ToastUtil
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.elnonix.manga.community.databinding.ActivityTopicDetailBinding
import kotlin.math.abs

class TopicDetailActivity :
    BaseActivity<ActivityTopicDetailBinding>(ActivityTopicDetailBinding::inflate) {
    var subjectId = 0L
    private var shareUrl: String? = null
    private var hasLoaded = false
    private var tabMediator: TabLayoutMediator? = null
    private var emptyStateBinding: EmptyStateBinding? = null
    private var subscription = ModelSub()

    companion object {
        private val tabTitles = intArrayOf(R.string.hottest, R.string.latest)
        fun start(
            context: Context,
            subjectId: Long,
            sourceType: String = "",
            sourceId: String = "",
        ) {
            Intent(
                context,
                TopicDetailActivity::class.java
            ).apply {
                putExtra("subject_id", subjectId)
                putExtra("source_type", 0)
                ViewClickUtils.startWithTrace(
                    context,
                    this,
                    sourceType,
                    sourceId
                )
            }
        }
    }

    override fun closeActivity() {
        finish()
    }

    override fun releaseResources() {
        binding.vFlipper.apply {
            if (isFlipping) stopFlipping()
        }
        tabMediator?.b()
        tabMediator = null
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) menuInflater.inflate(R.menu.menu_topic_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun initViews() {
        subjectId = intent.getLongExtra("subject_id", 0)
        intent.getIntExtra("source_type", 0)
        binding.layoutCollapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD)
        binding.layoutCollapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)
        binding.vpDetailContainer.adapter =
            TopicPagerAdapter(supportFragmentManager, lifecycle, subjectId)
        tabMediator = TabLayoutMediator(binding.tlDetailTab, binding.vpDetailContainer) { tab, position ->
            tab.setText(tabTitles[position])
        }
        tabMediator?.a()
    }

    override fun initPresenter() {
    }

    override fun refreshCurrentFragment() {
        emptyStateBinding?.root?.visibility = View.GONE
        val item =
            supportFragmentManager.findFragmentByTag("${binding.vpDetailContainer.adapter?.getItemId(0)}")
        (item as? TopicDetailFragment)?.loadPosts()
    }

    override fun setListeners() {
        binding.appBar.a { appBarLayout, verticalOffset ->
            val total = appBarLayout.totalScrollRange
            val toolbarAlpha = abs(verticalOffset) / total.toFloat()
            val collapsedTitleAlpha = if (toolbarAlpha < 0.5F) 0F else 1F
            val expandedTitleAlpha = if (toolbarAlpha < 0.5F) 1F else 0F
            binding.layoutCollapsingToolbar.setCollapsedTitleTextColor(
                ColorUtils.setAlphaComponent(Color.WHITE, (collapsedTitleAlpha * 255).toInt())
            )
            binding.layoutCollapsingToolbar.setExpandedTitleColor(
                ColorUtils.setAlphaComponent(Color.WHITE, (expandedTitleAlpha * 255).toInt())
            )
        }

        ViewClickUtils.click(binding.tvJoin) {
            if (AccountUtil.isLogin) {
                if (isActiveState() && !isFastClick())
                    lifecycleScope.launch {
                        joinTopic()
                    }
            } else {
                LoginActivity.start(this)
            }
        }

        ViewClickUtils.click(binding.rlRewards) {
            if (AccountUtil.isLogin) {
                if (isActiveState() && !isFastClick())
                    HelpPageActivity.start(this)
            } else {
                LoginActivity.start(this)
            }
        }

        toolbar?.setOnMenuItemClickListener { item: MenuItem ->
            if (isActiveState() && !isFastClick()) {
                when (item.itemId) {
                    R.id.action_share -> {
                        if (!AccountUtil.isLogin) {
                            LoginActivity.start(this)
                        } else {
                            showLoading()
                            launchOn(Dispatchers.IO) { getShortUrl() }
                        }
                    }
                    R.id.action_refresh -> {
                        emptyStateBinding?.root?.visibility = View.GONE
                        val fragment =
                            supportFragmentManager.findFragmentByTag("f${binding.vpDetailContainer.adapter?.getItemId(binding.vpDetailContainer.currentItem)}")
                        (fragment as? TopicDetailFragment)?.loadPosts()
                    }
                    R.id.action_report -> {
                        ReportDialog(this, TopicDetailReportListener(this)).show()
                    }
                }
            }
            true
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    private fun updateJoinButton(subscription: ModelSub) {
        if (subscription.isJoin) {
            binding.tvJoin.text = getString(R.string.joined)
            binding.tvJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_following,
                0,
                0,
                0
            )
            binding.tvJoin.setBackgroundResource(R.drawable.bg_corners_aeae)
        } else {
            binding.tvJoin.text = getString(R.string.join)
            binding.tvJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_plus_join,
                0,
                0,
                0
            )
            binding.tvJoin.setBackgroundResource(R.drawable.bg_corners_gradient_ffa0_to_ffc1)
        }
    }

    private fun sendShareEvent() {
        shareUrl?.let {
            if (it.isNotBlank()) {
                SideWalkLog.d(
                    EventLog(
                        1,
                        "2.7.3",
                        sourceType,
                        sourceId,
                        eventContent = StringUtil.concat(
                            e_2.d(
                                it,
                                binding.tvName.text?.toString(),
                            ),
                            ""
                        )
                    )
                )
            }
        }
    }

    private suspend fun getShortUrl() {
        try {
            val jsonObj = HashMap<String, Any>()
            val requestBody = JsonConverter.toJson(jsonObj)
                .toRequestBody(MediaType.b("application/json; charset=utf-8"))

            val response = ApiClient.Holder.get().request(
                0,
                true,
                "api/new/find/share",
                requestBody = requestBody
            )
            if (response.code == 1000) {
                val t = object : TypeToken<ModelInviteInfo>() {}.type
                val readInfoBean =
                    JsonConverter.gson().adapter<ModelInviteInfo>(t)
                        .fromJson(response.msg ?: "")!!
                var content = readInfoBean.urlInfo?.shareUrl ?: ""
                var shareUrl = readInfoBean.urlInfo?.content?.replace("%@", "$subjectId") ?: ""

                val jsonObj1 = HashMap<String, Any>()
                val requestBody1 = JsonConverter.toJson(jsonObj1.apply {
                    put("content", shareUrl)
                })
                    .toRequestBody(MediaType.b("application/json; charset=utf-8"))
                val response1 = ApiClient.Holder.get().request(
                    0,
                    false,
                    "https://h5.example/shorturl/get",
                    requestBody = requestBody1
                )
                if (response1.code == 1000) {
                    val urlInfoObject1 = JSONObject(response1.msg ?: "")
                    val url = urlInfoObject1.optString("url")
                    if (url.isNotBlank()) shareUrl = url
                }

                // "%@" in the template marks where the link goes
                content = if (content.contains("%@")) {
                    content.replace("%@", shareUrl)
                } else "$content$shareUrl"

                withContext(Dispatchers.Main) {
                    dismissLoading()
                    e_2.L(this@TopicDetailActivity, shareUrl)
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    ToastUtil.show(response.msg ?: "")
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                dismissLoading()
                ToastUtil.show(e.toString())
            }
        }
    }

    private suspend fun joinTopic() {
        val builder = APIBuilder("api/community/user/concernsub")
        builder.method = 1
        builder.params.apply {
            put("subId", subjectId)
            put("type", if (subscription.isJoin) 2 else 1)
        }
        builder.listener = object : HttpRequest.ResponseListener() {
            override suspend fun onSuccess(response: String) {
                val t = object : TypeToken<APIModel>() {}.type
                val joinResp: APIModel = f0_2.l(response, t)
                if (joinResp.code == 1000) {
                    subscription.isJoin = !subscription.isJoin
                    if (subscription.isJoin) {
                        subscription.joinCount += 1
                    } else subscription.joinCount -= 1
                    EventBus.post(SubscribeEvent())
                    withContext(Dispatchers.Main) {
                        updateJoinButton(subscription)
                        binding.tvJoinCount.text = NumberUtil.format(subscription.joinCount)
                    }
                } else {
                    onFailure(
                        joinResp.code,
                        joinResp.msg ?: "",
                        false
                    )
                }
            }

            override suspend fun onFailure(code: Int, msg: String, error: Boolean) {
                withContext(Dispatchers.Main) {
                    if (code == 1504) {
                        finish()
                    }
                    ToastUtil.show(msg)
                }
            }
        }
        builder.execute()
    }

    private class TopicPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val subjectId: Long
    ) : e2.b_2(fm, lifecycle) {
        override fun getItemCount() = tabTitles.size

        override fun e(position: Int): Fragment {
            return TopicDetailFragment.newInstance(
                "",
                position == 0,
                rank = false,
                subjectId = subjectId
            )
        }
    }
}
