package com.elnonix.manga.community.fragment.topics

import androidx.datastore.preferences.protobuf.GsonHelper
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.community.R
import com.elnonix.manga.community.activities.TopicDetailActivity
import com.elnonix.manga.community.databinding.LayoutPtrRecyclerviewEmptyCommunityBinding
import com.elnonix.manga.community.model.ModelTopic
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpErrorHandler
import com.elnonix.manga.libbase.http.HttpRequest
import databinding.EmptyStateBinding
import com.elnonix.manga.util.EventBusHelper
import event.JoinEvent
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import skeleton.Skeleton
import unnamed.SkeletonScreen
import unnamed.ToastUtil

/**
 * Shows community topics in a three-column grid and loads them from "api/community/subject/list"
 * on first load, on pull-to-refresh and after a JoinEvent.
 */
class TopicsFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyCommunityBinding>(LayoutPtrRecyclerviewEmptyCommunityBinding::inflate) {

    private var skeletonScreen: SkeletonScreen? = null
    private var adapter: TopicsAdapter? = null
    /**
     * Set when a JoinEvent arrives while paused, so onResume reloads once no matter how many
     * events came in meanwhile.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Inflated from the view stub on the first failure that leaves the list empty; a ViewStub
     * inflates only once, so later failures reuse this binding.
     */
    private var emptyBinding: EmptyStateBinding? = null

    /**
     * Pairs with the register call in initData so the bus stops delivering JoinEvent to this
     * fragment.
     */
    override fun destroy() {
        emptyBinding = null
        EventBusHelper.unregister(this)
    }

    override fun setupViews() {
        val ctx = context ?: return
        val binding = binding ?: return

        adapter = TopicsAdapter(ctx)

        // TopicsSpanSizeLookup decides how many of the three columns each position spans.
        val layoutManager = GridLayoutManager(ctx, 3)
        binding.recyclerView.layoutManager = layoutManager
        layoutManager.spanSizeLookup = TopicsSpanSizeLookup(this)
        binding.recyclerView.adapter = adapter

        // The skeleton covers the refresh layout while a request is in flight and is hidden on
        // both success and failure.
        val skeletonBuilder = Skeleton.bind(binding.refreshLayout)
        skeletonBuilder.layoutRes = R.layout.fragment_topics_skeleton
        skeletonScreen = SkeletonScreen(skeletonBuilder)
    }

    /**
     * Pull-to-refresh reload; the same request and handlers are built in initData, joinChanged and
     * onResume.
     */
    override fun onRefresh() {
        skeletonScreen?.show()
        launchCoroutine(Dispatchers.IO) {
            val builder = APIBuilder("api/community/subject/list")
            builder.requestType = 1
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(
                    statusCode: Int,
                    msg: String,
                    shouldCheckNetwork: Boolean
                ) {
                    // Listener callbacks run off the main thread, so every view access is switched
                    // to Main.
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        binding?.refreshLayout?.finishRefresh()
                        // The empty state appears only when nothing is listed; a null adapter
                        // fails this check too. With items already shown, a failure gives only the
                        // toast.
                        if (adapter?.itemCount == 0) {
                            // The last handleError flag is true when reusing the inflated empty
                            // state and false on the first inflation.
                            if (emptyBinding != null) {
                                emptyBinding?.let {
                                    HttpErrorHandler.handleError(
                                        this@TopicsFragment,
                                        it,
                                        statusCode,
                                        msg,
                                        shouldCheckNetwork,
                                        true
                                    )
                                }
                            } else {
                                // After the first inflation the stub is gone from the layout, so
                                // this branch runs at most once per view.
                                val stub = binding?.viewStub
                                if (stub != null) {
                                    emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                        container?.setBackgroundResource(R.color.white)
                                        HttpErrorHandler.handleError(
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
                        // The message is toasted on every failure, even when the empty state also
                        // shows the error.
                        ToastUtil.show(msg)
                    }
                }

                override suspend fun success(response: String) {
                    // Read the element type from the type holder's generic superclass
                    val genericSuperclass = ModelTopicType().javaClass.genericSuperclass
                    val type: Type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments }
                        ?.firstOrNull() ?: ModelTopic::class.java
                    // The parsed value is cast to ModelTopic, so the type holder's argument has to
                    // stay ModelTopic.
                    val model = GsonHelper.fromJson(response, type) as ModelTopic
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        adapter?.apply {
                            // loading is cleared before the notify so the rebind draws the new
                            // topic rather than the loading state.
                            loading = false
                            topic = model
                            notifyDataSetChanged()
                        }
                        // The refresh indicator stops only after the adapter holds the new data.
                        binding?.refreshLayout?.finishRefresh()
                    }
                }
            }
            builder.execute()
        }
    }

    /**
     * Registers for JoinEvent and loads the list for the first time.
     */
    override fun initData() {
        EventBusHelper.register(this)
        launchCoroutine(Dispatchers.IO) {
            val builder = APIBuilder("api/community/subject/list")
            builder.requestType = 1
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(
                    statusCode: Int,
                    msg: String,
                    shouldCheckNetwork: Boolean
                ) {
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        binding?.refreshLayout?.finishRefresh()
                        // Same failure handling as onRefresh: empty state only when the list is
                        // empty, toast always.
                        if (adapter?.itemCount == 0) {
                            if (emptyBinding != null) {
                                emptyBinding?.let {
                                    HttpErrorHandler.handleError(
                                        this@TopicsFragment,
                                        it,
                                        statusCode,
                                        msg,
                                        shouldCheckNetwork,
                                        true
                                    )
                                }
                            } else {
                                val stub = binding?.viewStub
                                if (stub != null) {
                                    emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                        container?.setBackgroundResource(R.color.white)
                                        HttpErrorHandler.handleError(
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
                    // Same parse as onRefresh; the cast needs the type argument to be ModelTopic.
                    val model = GsonHelper.fromJson(response, type) as ModelTopic
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        adapter?.apply {
                            loading = false
                            topic = model
                            notifyDataSetChanged()
                        }
                        binding?.refreshLayout?.finishRefresh()
                    }
                }
            }
            builder.execute()
        }
        // Shown after the launch, but the hide calls are posted to Main, so they cannot run before
        // this show.
        skeletonScreen?.show()
    }

    override fun bindListeners() {
        binding?.refreshLayout?.setOnRefreshListener(RefreshListener(this))
        // Opening a topic needs a context; clicks that arrive while the fragment is detached are
        // dropped.
        adapter?.onTopicClickListener = object : TopicsAdapter.OnTopicClickListener {
            override fun onTopicClick(topicId: Long) {
                context?.apply {
                    TopicDetailActivity.start(this, topicId)
                }
            }
        }
    }

    /**
     * Delivered on the main thread. A paused fragment only records that a reload is owed, and
     * onResume sends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinChanged(join: JoinEvent) {
        if (isPaused) {
            pendingRefresh = true
            return
        }
        // Cleared here because this reload already covers any event that was deferred earlier.
        pendingRefresh = false
        // autoRefresh shows the refresh indicator; the request below loads the data, and
        // finishRefresh stops the indicator on either outcome.
        binding?.refreshLayout?.autoRefresh()
        launchCoroutine(Dispatchers.IO) {
            val builder = APIBuilder("api/community/subject/list")
            builder.requestType = 1
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(
                    statusCode: Int,
                    msg: String,
                    shouldCheckNetwork: Boolean
                ) {
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        binding?.refreshLayout?.finishRefresh()
                        // Same failure handling as onRefresh.
                        if (adapter?.itemCount == 0) {
                            if (emptyBinding != null) {
                                emptyBinding?.let {
                                    HttpErrorHandler.handleError(
                                        this@TopicsFragment,
                                        it,
                                        statusCode,
                                        msg,
                                        shouldCheckNetwork,
                                        true
                                    )
                                }
                            } else {
                                val stub = binding?.viewStub
                                if (stub != null) {
                                    emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                        container?.setBackgroundResource(R.color.white)
                                        HttpErrorHandler.handleError(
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
                    // Same parse as onRefresh.
                    val model = GsonHelper.fromJson(response, type) as ModelTopic
                    withContext(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        adapter?.apply {
                            loading = false
                            topic = model
                            notifyDataSetChanged()
                        }
                        binding?.refreshLayout?.finishRefresh()
                    }
                }
            }
            builder.execute()
        }
    }

    /**
     * Sends the reload that joinChanged deferred while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            // Cleared before the request so a JoinEvent arriving during it sets the flag again
            // rather than being lost.
            pendingRefresh = false
            binding?.refreshLayout?.autoRefresh()
            launchCoroutine(Dispatchers.IO) {
                val builder = APIBuilder("api/community/subject/list")
                builder.requestType = 1
                builder.listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(
                        statusCode: Int,
                        msg: String,
                        shouldCheckNetwork: Boolean
                    ) {
                        withContext(Dispatchers.Main) {
                            skeletonScreen?.hide()
                            binding?.refreshLayout?.finishRefresh()
                            // Same failure handling as onRefresh.
                            if (adapter?.itemCount == 0) {
                                if (emptyBinding != null) {
                                    emptyBinding?.let {
                                        HttpErrorHandler.handleError(
                                            this@TopicsFragment,
                                            it,
                                            statusCode,
                                            msg,
                                            shouldCheckNetwork,
                                            true
                                        )
                                    }
                                } else {
                                    val stub = binding?.viewStub
                                    if (stub != null) {
                                        emptyBinding = EmptyStateBinding.bind(stub.inflate()).apply {
                                            container?.setBackgroundResource(R.color.white)
                                            HttpErrorHandler.handleError(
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
                        // Same parse as onRefresh.
                        val model = GsonHelper.fromJson(response, type) as ModelTopic
                        withContext(Dispatchers.Main) {
                            skeletonScreen?.hide()
                            adapter?.apply {
                                loading = false
                                topic = model
                                notifyDataSetChanged()
                            }
                            binding?.refreshLayout?.finishRefresh()
                        }
                    }
                }
                builder.execute()
            }
        }
    }
}
