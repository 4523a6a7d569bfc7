/*
 * Fragment that hosts a chat view whose provider is chosen from the app's stored default data.
 * Once the view exists, it hides the bottom navigation and sets up the title bar. It then reads
 * the customer support modules, copies the chosen provider's settings into ChatConfig and starts
 * the chat view. The chat view is kept in chatView from onViewCreated onward, and later calls such
 * as onActivityResult depend on it being set. For Intercom and Zendesk chats the fragment
 * registers itself with HomeActivity as the chat listener on each resume, and it launches provider
 * intents for a result that it passes back to the chat view.
 */
package app.dashboard

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.AppApiService
import app.base.BaseFragment
import app.base.BasePresenter
import com.obvomex.chatlibrary.ChatConfig
import com.obvomex.chatlibrary.ChatEventsListener
import com.obvomex.chatlibrary.ChatType
import logging.Logger
import app.di.ServiceLocator
import app.repository.SplashRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.util.ViewUtils
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton
import com.obvomex.baselibrary.titlebar.AMSTitleBar.RightButton
import com.obvomex.chatlibrary.AMSChatViewImpl
import com.galvaNor.app252098.databinding.FragmentCustomChatBinding
import com.galvanor.app252098.network.ApiData
import com.galvanor.app252098.network.models.defaultData.CustomerSupportModules
import com.galvanor.app252098.ui.activities.HomeActivity

class ChatFragment : BaseFragment<FragmentCustomChatBinding, SplashViewModel, BasePresenter>(), View.OnKeyListener,
    ChatEventsListener, TitleBarListener {
    /**
     * Assigned from the binding in onViewCreated; every later use dereferences it with !!, so it
     * must be set before loadChatConfiguration or onActivityResult runs.
     */
    private var chatView: AMSChatViewImpl? = null
    private var supportModules: CustomerSupportModules? = null
    /**
     * True when the fragment was opened with the "fromBottom" argument, which swaps the title
     * bar's back button for a menu button.
     */
    private var fromBottom = false
    /**
     * Starts as WEBVIEW and is overwritten by each enabled module in loadChatConfiguration;
     * onResume reads it to decide whether to register with HomeActivity.
     */
    var chatType: ChatType? = ChatType.WEBVIEW
    override fun getApplication(): Application = requireActivity().application
    override fun createPresenter(): BasePresenter {
        // Looks up apiClient in the ServiceLocator and casts it to AppApiService, so a
        // registration of any other type fails here with a ClassCastException.
        return SplashRepository(ServiceLocator[apiClient] as AppApiService)
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCustomChatBinding {
         return FragmentCustomChatBinding.inflate(inflater,container,false)
    }

    /**
     * Reads the active customer support module and configures the chat view with it.
     */
    fun loadChatConfiguration() {
        // Each provider's settings are kept in a separate local because the loop below can fill
        // several of them before the chat type is final.
        var intercomAppId: String? = null
        var intercomApiKey: String? = null
        var licenceId: String? = null
        var accountKey: String? = null
        // Holds the custom script or the chat URL, depending on the module
        var chatSource: String? = null
        try {
            setLoadingState(true)
            val response = ApiData.getDefaultData(
                requireContext()
            )
            // A null anywhere in the theme chain leaves supportModules null and skips the loop, so
            // the default WEBVIEW type is used with no source.
            supportModules = response.theme?.subscription_add_ons?.customer_support_modules
            if (supportModules != null) {
                if (supportModules!!.data != null && supportModules!!.data!!.isNotEmpty()) {
                    val chatlist = supportModules!!.data!!
                    for (i in chatlist.indices) {
                        // Only modules with status 1, a non-empty name and non-null data are
                        // applied. The loop does not stop at the first match, so the last enabled
                        // module decides chatType while values set by earlier ones stay: livechat
                        // followed by custom_url ends as WEBVIEW with licenceId still filled.
                        if (chatlist[i].module_status != null && chatlist[i].module_status == 1 && !chatlist[i].module.isNullOrEmpty() && chatlist[i].module_data != null) {
                            val moduleData = chatlist[i].module_data
                            when (chatlist[i].module) {
                                "custom_script" -> {
                                    chatType = ChatType.CUSTOM_SCRIPT
                                    chatSource = moduleData?.module_script.toString()
                                }
                                "tawkto", "custom_url" -> {
                                    chatType = ChatType.WEBVIEW
                                    chatSource = moduleData?.module_url.toString()
                                }
                                "livechat" -> {
                                    chatType = ChatType.LIVE_CHAT
                                    licenceId = moduleData?.module_licence_id
                                }
                                "zendesk" -> {
                                    accountKey = moduleData?.module_account_key
                                    chatType = ChatType.ZENDESK_CHAT
                                }
                                "intercom" -> {
                                    intercomApiKey = moduleData!!.android_api_key
                                    intercomAppId = moduleData.android_app_id
                                    chatType = ChatType.INTERCOM_CHAT
                                }
                                else -> {
                                    chatType = ChatType.WEBVIEW
                                    chatSource = moduleData?.module_url.toString()
                                }
                            }
                        }
                    }
                }
            }
        } catch (error: Exception) {
            ViewUtils.showToast(this@ChatFragment, "Please try again later")
            setLoadingState(false)
            error.printStackTrace()
            return
        }

        /**
         * Passes the collected settings to the chat view and starts it
         */
        try {
            // chatType is copied only when it is non-null, so a null here keeps whatever
            // ChatConfig held before.
            if (chatType != null) {
                ChatConfig.chatType = this.chatType!!

            }
            // ChatConfig's shared fields are filled first and then copied into a new instance for
            // the view; any provider that was not configured gets null.
            ChatConfig.appId = intercomAppId
            ChatConfig.apiKey = intercomApiKey
            ChatConfig.licenceId = licenceId
            ChatConfig.accountKey = accountKey
            // The same source string is written as both the custom script and the web URL.
            ChatConfig.customScript = chatSource
            ChatConfig.webUrl = chatSource
            val userEmail = ApiData.getUserProfileData(requireContext())?.email
            if (!userEmail.isNullOrEmpty()) {
                ApiData.getUserProfileData(requireContext())?.email
            }
            // The config must be set and the listener attached before initChat starts the chat.
            chatView!!.setChatConfig(
                ChatConfig(
                    ChatConfig.chatType,
                    ChatConfig.webUrl,
                    ChatConfig.customScript,
                    ChatConfig.licenceId,
                    ChatConfig.accountKey,
                    ChatConfig.appId,
                    ChatConfig.apiKey
                )
            )
            chatView!!.setChatEventsListener(this)
            chatView!!.initChat(requireContext(), requireActivity())
        } catch (e: Exception) {
            ViewUtils.showToast(this@ChatFragment, "Please try again later")
            setLoadingState(false)
            e.printStackTrace()
        }
    }

    /**
     * Shows the chat view, or the fallback image when loading is off
     *
     * @param isLoading
     */
    fun setLoadingState(isLoading: Boolean) {
        // true shows the chat view and hides the fallback image; false does the reverse, and every
        // error path uses false.
        if (isLoading) {
            binding.chatwebview.visibility = View.VISIBLE
            binding.imgNoBlog.visibility = View.GONE
        } else {
            binding.chatwebview.visibility = View.GONE
            binding.imgNoBlog.visibility = View.VISIBLE
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        Logger.log("KEYWEBVIEW", "onKey keyCode=$keyCode")
        // Returning false leaves the key event unconsumed, so the view still handles it.
        return false
    }

    override fun onResume() {
        super.onResume()
        // chatType is set by loadChatConfiguration during onViewCreated, which runs before the
        // first onResume.
        if (chatType == ChatType.INTERCOM_CHAT || chatType == ChatType.ZENDESK_CHAT) {
            (requireActivity() as HomeActivity).setChatListener(this)
        }
    }

    override fun onSearchTextChanged(text: String?) {}

    override fun onStartIntent(intent: Intent) {
        // Request code 32 comes back through onActivityResult and is passed on to the chat view's
        // resultHandler.
        startActivityForResult(intent, 32)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Logger.log(ChatFragment::class.java.name, "Inside the Activity Chat ----------------")
        // Every result is forwarded to the chat view with its data, whatever its request code.
        chatView!!.resultHandler(requestCode, intent)
    }

    override fun onLeftButtonClick(type: LeftButton?) {
        // BACK restores the bottom navigation that onViewCreated hid and then goes back through
        // the dispatcher; other buttons, including MENU, go to handleTitleBarButton.
        if (type == LeftButton.BACK) {
            if (isAdded) {
                (requireActivity() as HomeActivity).setBottomNavVisibility(View.VISIBLE)
            }
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            handleTitleBarButton(type, this)
        }
    }

    override fun onRightButtonClick(type: RightButton?) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatView = binding.chatwebview
        try {
            Logger.log("ChatWebView", "OnViewCreate")
            if (arguments != null) {
                // Missing arguments leave fromBottom false, which gives the title bar a BACK
                // button.
                fromBottom = requireArguments().getBoolean("fromBottom", false)
            }
                binding.titleBarChat.setTitleBarHeading("Chat")
                binding.titleBarChat.setTitleBarListener(this)
                if (fromBottom) {
                    binding.titleBarChat.setLeftButton(LeftButton.MENU)
                } else {
                    binding.titleBarChat.setLeftButton(LeftButton.BACK)
                }
                // The bottom navigation stays hidden while the chat is shown; the BACK button
                // handler makes it visible again.
                if (isAdded) {
                    (requireActivity() as HomeActivity).setBottomNavVisibility(
                        View.GONE
                    )
                }
            requireActivity().window.setSoftInputMode(32)
            // loadChatConfiguration catches its own errors, but this outer catch also turns any
            // other failure here into the fallback image.
            try {
                loadChatConfiguration()
            } catch (e: Exception) {
                e.printStackTrace()
                setLoadingState(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setLoadingState(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
