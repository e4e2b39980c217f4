/*
 * Adapts the BoxMenuInterface and _AppInterface callbacks to static helpers elsewhere in the
 * package by storing a target, an action id and up to two extra arguments. OpenView and onClick
 * each switch on the stored id, cast target and the extras to the types that action expects, and
 * forward them. The caller must build the dispatcher with the id and argument order the chosen
 * branch reads. A mismatch surfaces only when the callback fires, as a ClassCastException, or as a
 * NullPointerException for a missing extra. Ids without their own branch fall into the last branch
 * of each method.
 */
package com.taldario.natural_remedies

import android.app.Dialog
import android.content.Context
import android.view.View
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DetaiListStruct
import com.taldario.utilities.BoxMenuInterface
import com.taldario.utilities.BoxMenuVertical_Search
import kotlin.jvm.internal.Ref

/**
 * Dispatcher class for menu actions.
 *
 * It handles both OpenView() and onClick() callbacks.
 */
class MenuActionDispatcher(
    private val target: Any?, // Receiver of the action
    private val actionId: Int,
    private val arg1: Any? = null, // Optional extra argument
    private val arg2: Any? = null  // Optional extra argument
) : BoxMenuInterface, _AppInterface {

    /**
     * Convenience constructor for the search menu. search is stored in arg2 and dialog in arg1,
     * the layout the onClick fallback branch reads back.
     */
    constructor(target: BoxMenuVertical_Search, search: Fragment_Search, dialog: Dialog) :
        this(target, ACTION_FRAGMENT_SEARCH_MENU_CHOICE, dialog, search)

    // ================== OpenView actions ===================

    override fun OpenView() {
        // Only ids 1, 2, 3, 4, 6 and 7 have their own branch. Any other id, including 0 and 5,
        // reaches the gallery branch at the bottom and casts its extras as gallery arguments.
        when (actionId) {
            // Blog detail: arg1 holds the category detail list, arg2 the tapped item, and target
            // must be the blog ContentAdapter.
            ACTION_FRAGMENT_BLOG_VIAGGI_OPEN_DETAIL -> {
                // args: categoryDetailList (ArrayList<CategoryDetailData>), item (DataMessageStruct)
                @Suppress("UNCHECKED_CAST")
                val categoryDetailList = arg1 as ArrayList<CategoryDetailData>
                val item = arg2 as DataMessageStruct
                Fragment_BlogViaggi.ContentAdapter.openDetailActivity(
                    target as Fragment_BlogViaggi.ContentAdapter,
                    categoryDetailList,
                    item
                )
            }

            ACTION_FRAGMENT_DETAIL_VIEW_LOAD_NEW_ITEM -> {
                // args: item (DetaiListStruct), flag (Boolean)
                val item = arg1 as DetaiListStruct
                // arg2 is cast to a nullable Boolean, so this is the only branch that tolerates a
                // missing second extra; the default null is forwarded as is.
                Fragment_DetailView.loadNewItemNow(target as Fragment_DetailView, item, arg2 as Boolean?)
            }

            // Unlike the blog branch, the item comes first in arg1 and the list second in arg2.
            // Swapping them throws at the cast.
            ACTION_FRAGMENT_ITEM_V2_SINGLELIST_OPEN_DETAIL -> {
                // args: item (DataMessageStruct), dataList (ArrayList<DetaiListStruct>)
                val item = arg1 as DataMessageStruct
                @Suppress("UNCHECKED_CAST")
                val dataList = arg2 as ArrayList<DetaiListStruct>
                Fragment_Item_V2_SingleList_Adapter.openDetailActivity(
                    target as Fragment_Item_V2_SingleList_Adapter,
                    item,
                    dataList
                )
            }

            ACTION_FRAGMENT_PREFERITI_OPEN_DETAIL -> {
                // args: mData (Ref.ObjectRef<ArrayList<DataMessageStruct>>), item (DataMessageStruct)
                // Note: Context is needed. target should be the context.
                val mData = arg1 as Ref.ObjectRef<ArrayList<DataMessageStruct>>
                val item = arg2 as DataMessageStruct
                // The Ref.ObjectRef holder itself is forwarded, not the list it refers to, and
                // target is expected to be a Context rather than an adapter.
                Fragment_Preferiti.StarredSingleView.ViewHolderNormal.openDetailActivity(
                    target as Context,
                    mData,
                    item
                )
            }

            ACTION_FRAGMENT_SEASON_LIST_OPEN_DETAIL -> {
                // args: categoryDetailList (ArrayList<CategoryDetailData>), item (DataMessageStruct)
                @Suppress("UNCHECKED_CAST")
                val categoryDetailList = arg1 as ArrayList<CategoryDetailData>
                val item = arg2 as DataMessageStruct
                // target is cast to Fragment_Season_List itself, not to its ContentAdapter, even
                // though the helper being called is declared on the adapter.
                Fragment_Season_List.ContentAdapter.openDetailActivity(
                    target as Fragment_Season_List,
                    categoryDetailList,
                    item
                )
            }

            // Uses the same argument order as the gallery fallback, item and then video list, but
            // expects a different adapter type as target.
            ACTION_FRAGMENT_VIDEOBLOG_CATEGORY_FORWARD_OPEN -> {
                // args: item (DataMessageStruct), mData (ArrayList<VideoDetailData>)
                val item = arg1 as DataMessageStruct
                @Suppress("UNCHECKED_CAST")
                val mData = arg2 as ArrayList<VideoDetailData>
                Fragment_VideoBlog_V2_Category_Adapter.forwardOpenActivity(
                    target as Fragment_VideoBlog_V2_Category_Adapter,
                    item,
                    mData
                )
            }

            else -> {
                // args: itemToOpen (DataMessageStruct), mData (ArrayList<VideoDetailData>)
                val itemToOpen = arg1 as DataMessageStruct
                @Suppress("UNCHECKED_CAST")
                val mData = arg2 as ArrayList<VideoDetailData>
                // Gallery launch, reached for ids 0 and 5 and for any unlisted id.
                Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter.launchDetailActivity(
                    target as Fragment_VideoBlog_V2_Home_Adapter_Gallery_Adapter,
                    itemToOpen,
                    mData
                )
            }
        }
    }

    // ================== onClick actions ===================

    override fun onClick(index: Int, title: String) {
        // Id 0 goes to the home popup handler and every other id to the search handler. The index
        // and title from the menu are forwarded unchanged.
        when (actionId) {
            ACTION_FRAGMENT_HOMEV2_POPUP_CHOICE -> {
                // target: View, arg1: Dialog, arg2: FragmentHomev2
                val dialog = arg1 as Dialog
                // Here target must be a View, while the dialog and the FragmentHomev2 travel in
                // arg1 and arg2.
                val builder = arg2 as FragmentHomev2
                FragmentHomev2Builder.relayFunctionPopUpChoice(
                    target as View,
                    dialog,
                    builder,
                    index,
                    title
                )
            }

            else -> {
                // target: BoxMenuVertical_Search, arg1: Dialog, arg2: Fragment_Search
                val search = arg2 as Fragment_Search
                // Reads the layout set by the secondary constructor: dialog in arg1, search
                // fragment in arg2.
                val dialog = arg1 as Dialog
                Fragment_Search.handleSearchChoice(
                    target as BoxMenuVertical_Search,
                    search,
                    dialog,
                    index,
                    title
                )
            }
        }
    }

    // ================== CONSTANTS for Action IDs ===================
    companion object {
        // onClick actions
        const val ACTION_FRAGMENT_SEARCH_MENU_CHOICE = 5
        /**
         * Public, unlike the OpenView ids below, so callers can build a popup choice dispatcher
         * through the primary constructor. Neither 0 nor 5 is an OpenView branch id.
         */
        const val ACTION_FRAGMENT_HOMEV2_POPUP_CHOICE = 0

        // OpenView actions
        private const val ACTION_FRAGMENT_BLOG_VIAGGI_OPEN_DETAIL = 1
        private const val ACTION_FRAGMENT_DETAIL_VIEW_LOAD_NEW_ITEM = 2
        private const val ACTION_FRAGMENT_ITEM_V2_SINGLELIST_OPEN_DETAIL = 3
        private const val ACTION_FRAGMENT_PREFERITI_OPEN_DETAIL = 4
        /**
         * Id 5 is skipped in this sequence because the search menu action uses it.
         */
        private const val ACTION_FRAGMENT_SEASON_LIST_OPEN_DETAIL = 6
        private const val ACTION_FRAGMENT_VIDEOBLOG_CATEGORY_FORWARD_OPEN = 7
    }
}
