/*
 * Shows the community topics screen: a three-column grid whose first cell is a full-width header
 * and whose other cells are topics, all fed by one ModelTopic model. Each load posts the same
 * request from an IO coroutine, parses the reply into a ModelTopic through ModelTopicType, and
 * then switches to the main dispatcher. There it hands the model to TopicsAdapter, or, if the list
 * is still empty, shows an error view that is inflated on the first failure. Loads start from
 * afterInit, a pull to refresh, a join event from the event bus, or a resume that follows a join
 * event received while paused. The adapter, skeleton and error binding are reached through
 * null-safe calls, so a callback that arrives before init or after the view is gone touches
 * nothing.
 */
package com.elnonix.manga.community.fragment.topics

import com.elnonix.manga.libbase.model.GsonUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import android.content.Intent
import android.view.View
import com.elnonix.manga.community.databinding.LayoutPtrRecyclerviewEmptyCommunityBinding
import com.elnonix.manga.community.model.ModelTopic
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpRequest
import databinding.EmptyStateBinding
import com.elnonix.manga.util.EventBusHelper
import unnamed.SubscribeEvent as JoinEvent
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtil

/**
 * The layout is a pull-to-refresh container (srlContainer) holding the grid (rvContainer), with a
 * ViewStub (vsError) for the error view.
 */
class TopicsFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyCommunityBinding>(LayoutPtrRecyclerviewEmptyCommunityBinding::inflate) {

    /**
     * The names come from the activity classes, so they are fully qualified, as
     * Intent.setClassName expects.
     */
    companion object {
        /** The topic page and the joined-topics list (the community pages start them by these names). */
        val TOPIC_DETAIL: String = com.elnonix.manga.community.activities.TopicDetailActivity::class.java.name
        val MY_TOPICS: String = com.elnonix.manga.community.activities.MyTopicsActivity::class.java.name
    }

    /**
     * Created in init; every load shows it, and both callbacks hide it again.
     */
    private var skeletonScreen: SkeletonScreen? = null
    private var adapter: TopicsAdapter? = null
    /**
     * Set when a join event arrives while the fragment is paused, and cleared when a refresh is
     * started from joinChanged or onResume.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Null until the first failure that finds the list empty; it then holds the inflated stub,
     * because a ViewStub can be inflated only once.
     */
    private var emptyBinding: EmptyStateBinding? = null

    /**
     * Undoes the event bus registration made in afterInit, so joinChanged is no longer delivered
     * to this fragment.
     */
    override fun destroy() {
        emptyBinding = null
        EventBusHelper.unregister(this)
    }

    /**
     * Returns early without an adapter or skeleton if there is no context or view binding; later
     * code then finds them null and skips them.
     */
    override fun init() {
        val ctx = context ?: return
        val binding = binding ?: return

        adapter = TopicsAdapter(ctx)

        // Three spans per row, to match the span sizes returned below.
        val layoutManager = GridLayoutManager(ctx, 3)
        binding.rvContainer.layoutManager = layoutManager
        // The my-topics header spans the whole row; each recommended topic takes one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For example, position 0 takes all 3 spans and fills the first row, and positions 1,
            // 2 and 3 share the second row.
            override fun getSpanSize(position: Int) = if (position == 0) 3 else 1
        }
        binding.rvContainer.adapter = adapter

        // The skeleton is laid over the refresh container, using the topics skeleton layout as the
        // placeholder.
        val skeletonBuilder = SkeletonConfig(binding.srlContainer)
        skeletonBuilder.layoutRes = R.layout.fragment_topics_skeleton
        skeletonScreen = SkeletonScreen(skeletonBuilder)
    }

    /**
     * Runs on pull to refresh; it shows the skeleton again before reloading.
     */
    fun onRefresh() {
        skeletonScreen?.show()
        // The same path and method value are used by all four loads in this class, and each one
        // builds its own listener.
        launch(Dispatchers.IO) {
            val builder = APIBuilder("api/community/subject/list")
            builder.method = 1
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(
                    statusCode: Int,
                    msg: String,
                    shouldCheckNetwork: Boolean
                ) {
                    // The response callbacks are suspend functions called from the IO side; views
                    // and the adapter are touched only after switching to Main.
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        binding?.srlContainer?.finishRefresh()
                        // Only an empty list gets the error view; if topics are already shown, the
                        // old data stays and only the toast appears. A null adapter compares
                        // unequal to 0, so no error view is shown then.
                        if (adapter?.itemCount == 0) {
                            // Later failures reuse the bound view and pass true as the last
                            // argument; the first failure passes false.
                            if (emptyBinding != null) {
                                emptyBinding?.let {
                                    ErrorViewHelper.showError(
                                        this@TopicsFragment,
                                        it,
                                        statusCode,
                                        msg,
                                        shouldCheckNetwork,
                                        true
                                    )
                                }
                            } else {
                                // The stub is read through the binding, which may be null if the
                                // view is gone; in that case nothing is inflated.
                                val stub = binding?.vsError
                                if (stub != null) {
                                    // Inflating replaces the stub in the layout, and the result is
                                    // kept in emptyBinding so that no later failure tries to
                                    // inflate the stub again.
                                    emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                        container.setBackgroundResource(R.color.white)
                                        ErrorViewHelper.showError(
                                            this@TopicsFragment,
                                            this,
                                            statusCode,
                                            msg,
                                            shouldCheckNetwork,
                                            false
                                        )
                                    }
                                }
                            }
                        }
                        // The message is toasted on every failure, whether or not the error view
                        // is shown.
                        ToastUtil.show(msg)
                    }
                }

                // Runs on the IO side, so the Gson parse happens off the main thread.
                override suspend fun success(response: String) {
                    // Read the element type from the type holder's generic superclass
                    val genericSuperclass = ModelTopicType().javaClass.genericSuperclass
                    // ModelTopicType extends TypeToken<ModelTopic>, so its generic superclass is
                    // that parameterized type and its first type argument is ModelTopic. The class
                    // literal is only a fallback.
                    val type: Type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments }
                        ?.firstOrNull() ?: ModelTopic::class.java
                    // The model is parsed before switching threads; only the finished object
                    // crosses to Main.
                    val model = GsonUtil.gson.fromJson<ModelTopic>(response, type)
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        // A refresh that succeeds after an earlier failure hides the error view,
                        // which stays inflated for reuse.
                        emptyBinding?.let { it.root.visibility = View.GONE }
                        // The header is turned on and the whole model is replaced, so the adapter
                        // redraws every cell instead of diffing.
                        adapter?.apply {
                            isHeaderHidden = false
                            topic = model
                            notifyDataSetChanged()
                        }
                        // Ends the pull-to-refresh animation, which was started either by the
                        // user's pull or by autoRefresh.
                        binding?.srlContainer?.finishRefresh()
                    }
                }
            }
            // The listener must be attached before post, since the request reports back only
            // through it.
            builder.post()
        }
    }

    /**
     * Starts the first load; the event bus registration is made first so that join events are
     * received from here on.
     */
    override fun afterInit() {
        EventBusHelper.register(this)
        launch(Dispatchers.IO) {
            val builder = APIBuilder("api/community/subject/list")
            builder.method = 1
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(
                    statusCode: Int,
                    msg: String,
                    shouldCheckNetwork: Boolean
                ) {
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        binding?.srlContainer?.finishRefresh()
                        // Same empty-list test as in onRefresh: the error view covers only a
                        // screen that has no topics yet.
                        if (adapter?.itemCount == 0) {
                            if (emptyBinding != null) {
                                emptyBinding?.let {
                                    ErrorViewHelper.showError(
                                        this@TopicsFragment,
                                        it,
                                        statusCode,
                                        msg,
                                        shouldCheckNetwork,
                                        true
                                    )
                                }
                            } else {
                                val stub = binding?.vsError
                                if (stub != null) {
                                    emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                        container.setBackgroundResource(R.color.white)
                                        ErrorViewHelper.showError(
                                            this@TopicsFragment,
                                            this,
                                            statusCode,
                                            msg,
                                            shouldCheckNetwork,
                                            false
                                        )
                                    }
                                }
                            }
                        }
                        ToastUtil.show(msg)
                    }
                }

                override suspend fun success(response: String) {
                    // Read the element type from the type holder's generic superclass
                    val genericSuperclass = ModelTopicType().javaClass.genericSuperclass
                    val type: Type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments }
                        ?.firstOrNull() ?: ModelTopic::class.java
                    val model = GsonUtil.gson.fromJson<ModelTopic>(response, type)
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        // On success, this first load hides the skeleton and fills the adapter; it
                        // does not touch emptyBinding.
                        adapter?.apply {
                            isHeaderHidden = false
                            topic = model
                            notifyDataSetChanged()
                        }
                        binding?.srlContainer?.finishRefresh()
                    }
                }
            }
            builder.post()
        }
        // The skeleton is shown after the coroutine is launched; either callback hides it once the
        // reply arrives.
        skeletonScreen?.show()
    }

    override fun setListener() {
        // Each pull to refresh calls onRefresh, so the skeleton reappears for every pull.
        binding?.srlContainer?.setOnRefreshListener { onRefresh() }
        // Clicks are forwarded from the adapter through this listener; it is set only if init
        // created the adapter.
        adapter?.listener = object : TopicsAdapter.TopicListener {
            override fun onSubClick(subId: Long) {
                context?.apply {
                    // Opens the topic page by class name, passing the clicked id as subject_id and
                    // a source_type of 0.
                    startActivity(
                        Intent().setClassName(this, TOPIC_DETAIL)
                            .putExtra("subject_id", subId)
                            .putExtra("source_type", 0)
                    )
                }
            }

            override fun onMoreClick() {
                context?.apply {
                    // Opens the joined-topics list with no extras.
                    startActivity(Intent().setClassName(this, MY_TOPICS))
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the view calls below need no dispatcher switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinChanged(join: JoinEvent) {
        // While paused, the event only sets a flag. For example, three join events during a pause
        // leave pendingRefresh true, and onResume starts a single refresh.
        if (isPaused) {
            pendingRefresh = true
            return
        }
        pendingRefresh = false
        // Starts the refresh animation in code; finishRefresh in either callback ends it.
        binding?.srlContainer?.autoRefresh()
        // This load runs directly, not through onRefresh, so it does not show the skeleton.
        launch(Dispatchers.IO) {
            val builder = APIBuilder("api/community/subject/list")
            builder.method = 1
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(
                    statusCode: Int,
                    msg: String,
                    shouldCheckNetwork: Boolean
                ) {
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        binding?.srlContainer?.finishRefresh()
                        // Same empty-list test: existing topics stay on screen when this refresh
                        // fails.
                        if (adapter?.itemCount == 0) {
                            if (emptyBinding != null) {
                                emptyBinding?.let {
                                    ErrorViewHelper.showError(
                                        this@TopicsFragment,
                                        it,
                                        statusCode,
                                        msg,
                                        shouldCheckNetwork,
                                        true
                                    )
                                }
                            } else {
                                val stub = binding?.vsError
                                if (stub != null) {
                                    emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                        container.setBackgroundResource(R.color.white)
                                        ErrorViewHelper.showError(
                                            this@TopicsFragment,
                                            this,
                                            statusCode,
                                            msg,
                                            shouldCheckNetwork,
                                            false
                                        )
                                    }
                                }
                            }
                        }
                        ToastUtil.show(msg)
                    }
                }

                override suspend fun success(response: String) {
                    // Read the element type from the type holder's generic superclass
                    val genericSuperclass = ModelTopicType().javaClass.genericSuperclass
                    val type: Type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments }
                        ?.firstOrNull() ?: ModelTopic::class.java
                    val model = GsonUtil.gson.fromJson<ModelTopic>(response, type)
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        // Clears an error view left by an earlier failure, now that data has
                        // arrived.
                        emptyBinding?.let { it.root.visibility = View.GONE }
                        adapter?.apply {
                            isHeaderHidden = false
                            topic = model
                            notifyDataSetChanged()
                        }
                        binding?.srlContainer?.finishRefresh()
                    }
                }
            }
            builder.post()
        }
    }

    /**
     * Consumes a join event that arrived while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            // The flag is cleared before the load starts, so a later resume without a new join
            // event does not reload.
            pendingRefresh = false
            binding?.srlContainer?.autoRefresh()
            // Same request and callbacks as in joinChanged, so a deferred join event is handled
            // the same way as one received while active.
            launch(Dispatchers.IO) {
                val builder = APIBuilder("api/community/subject/list")
                builder.method = 1
                builder.listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(
                        statusCode: Int,
                        msg: String,
                        shouldCheckNetwork: Boolean
                    ) {
                        withContext(Dispatchers.Main) {
                            skeletonScreen?.hide()
                            binding?.srlContainer?.finishRefresh()
                            // Same empty-list test: a failed reload after a join keeps the topics
                            // already shown.
                            if (adapter?.itemCount == 0) {
                                if (emptyBinding != null) {
                                    emptyBinding?.let {
                                        ErrorViewHelper.showError(
                                            this@TopicsFragment,
                                            it,
                                            statusCode,
                                            msg,
                                            shouldCheckNetwork,
                                            true
                                        )
                                    }
                                } else {
                                    val stub = binding?.vsError
                                    if (stub != null) {
                                        emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                            container.setBackgroundResource(R.color.white)
                                            ErrorViewHelper.showError(
                                                this@TopicsFragment,
                                                this,
                                                statusCode,
                                                msg,
                                                shouldCheckNetwork,
                                                false
                                            )
                                        }
                                    }
                                }
                            }
                            ToastUtil.show(msg)
                        }
                    }

                    override suspend fun success(response: String) {
                        // Read the element type from the type holder's generic superclass
                        val genericSuperclass = ModelTopicType().javaClass.genericSuperclass
                        val type: Type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments }
                            ?.firstOrNull() ?: ModelTopic::class.java
                        val model = GsonUtil.gson.fromJson<ModelTopic>(response, type)
                        withContext(Dispatchers.Main) {
                            skeletonScreen?.hide()
                            // Hides an error view from an earlier failure before the adapter is
                            // given the new model.
                            emptyBinding?.let { it.root.visibility = View.GONE }
                            adapter?.apply {
                                isHeaderHidden = false
                                topic = model
                                notifyDataSetChanged()
                            }
                            binding?.srlContainer?.finishRefresh()
                        }
                    }
                }
                builder.post()
            }
        }
    }
}
