/*
 * Builds a settings screen as a RecyclerView. When it first initializes, the fragment fills one
 * shared list of ImpostazioniStruct rows: spacers, separators, action rows and choice rows. The
 * nested ContentAdapter maps each row's type string to a view type and a holder class. Action rows
 * open links, a mail client or the share sheet, or post MainActivityHandler commands on the
 * default EventBus. Choice rows open a single-choice dialog and store the picked index in default
 * SharedPreferences under the row's rif key. The adapter's choice field carries the pick from the
 * radio listener to the OK button, and LoadView must run before initialize, which uses adapter
 * with !!.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.common.AdManager_InsideActivity
import com.taldario.natural_remedies.common.AppApiCommon
import com.taldario.natural_remedies.common.DataSync
import com.taldario.structs.ImpostazioniStruct
import com.taldario.structs.MainActivityHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class Fragment_Impostazioni : _MainTemplate() {

   /**
    * Stays null until LoadView finds the RecyclerView in the inflated layout.
    */
   var listview: RecyclerView? = null
   var adapter: ContentAdapter? = null
   /**
    * The same ArrayList instance is handed to ContentAdapter in LoadView, so rows added here in
    * initialize are what the adapter shows.
    */
   var list = ArrayList<ImpostazioniStruct>()
   var mLayoutManager: LinearLayoutManager? = null
   /**
    * Created in onViewCreated, so it is null while onCreateView runs; the safe calls in
    * onConfigurationChanged handle that.
    */
   var mAdManager_InsideActivity: AdManager_InsideActivity? = null

   /**
    * After a configuration change (for example a rotation handled without recreating the
    * fragment), the ad is reloaded; any exception from the ad manager is swallowed.
    */
   override fun onConfigurationChanged(newConfig: Configuration) {
      super.onConfigurationChanged(newConfig)

      try {
         mAdManager_InsideActivity?.adManager?.reloadAd()
      } catch (e: Exception) {}
   }

   /**
    * Order matters: the layout must be inflated into view before LoadView looks up the list, and
    * LoadView must create adapter before initialize calls notifyDataSetChanged on it.
    */
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      on_create_view()
      view = inflater.inflate(R.layout.fragment_impostazioni, container, false)
      LoadView()
      _ApiV2.LogEvent(mContext, "settings", "appView")
      initialize()
      return view
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Built here rather than in onCreateView because it needs the finished view and
      // viewLifecycleOwner, which tie the ad to the view's lifecycle.
      mAdManager_InsideActivity = AdManager_InsideActivity(mActivity, viewLifecycleOwner, view, "impostazioni")
   }

   fun LoadView() {
      listview = view.findViewById(R.id.listview)
      // The adapter receives the fragment's list by reference, not a copy; context is the
      // fragment's, and the adapter later dereferences it with !! while binding.
      adapter = ContentAdapter(context, list)
      // Row count changes never resize the RecyclerView itself, so fixed size is declared.
      listview?.setHasFixedSize(true)
      listview?.adapter = adapter
      mLayoutManager = LinearLayoutManager(context)
      listview?.layoutManager = mLayoutManager
   }

   override fun initialize() {
      // Rows are added only when both readiness flags are true and has_initialized is still false;
      // setting has_initialized first means later calls add no duplicate rows.
      if ((has_main_class_initialized == true) && (has_view_initialized == true) && (has_initialized == false)) {

         has_initialized = true

         // The single-argument rows are layout-only; getItemViewType turns "spacer" into 1 and
         // "separator" into 2, and neither is bound.
         list.add(ImpostazioniStruct("spacer"))
         // The second argument is matched against item.rif in the click handlers (here "premium"),
         // and the third is the type string that getItemViewType reads (here "open", giving view
         // type 3).
         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("versione_premium_"), "premium", "open", R.drawable.ic_star))
         list.add(ImpostazioniStruct("separator"))
         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("suggest"), "share", "share", R.drawable.ic_menu_send))
         list.add(ImpostazioniStruct("separator"))
         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("sincroizza_preferiti_account_impostazioni"), "sync_starred", "sync_starred", R.drawable.ic_sync_black_24dp))

         // This is a plain substring test on a remote config string: the units row appears when
         // that string contains the current language code anywhere in it.
         val _asking_language = FirebaseRemoteConfig.getInstance().getString("nr_a_cup_asking_for_language")
         if (_asking_language.contains(Language.getInstance(mContext).language)) {
            list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("use_usa_unit_title"), "usa_unit", "choose_new", arrayOf(Language.getInstance(mContext).get_("use_int_unit"),Language.getInstance(mContext).get_("use_usa_unit")), R.drawable.ic_unit_measure_change))
         }

         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("post_font_size"), "post_font_size", "choose_new", arrayOf(Language.getInstance(mContext).get_("post_font_size_default"), Language.getInstance(mContext).get_("post_font_size_small"), Language.getInstance(mContext).get_("post_font_size_big")), R.drawable.ic_format_size_black_24dp))

         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("image_bandwidth"), "image_bandwidth", "choose_new", arrayOf(Language.getInstance(mContext).get_("image_bw_auto"), Language.getInstance(mContext).get_("image_bw_reduced")), R.drawable.ic_image_black_24dp))

         // The image is a file name rather than a drawable id; loadImage loads it from the CDN URL
         // whenever res_image is -1.
         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("copia_preferiti_nuovo_telefono"), "sync_starred_phone", "sync_starred_phone", "transfer.png"))
         // The type "choose" matches no branch in getItemViewType, so this row gets view type 0
         // and ViewHolderNormal. Only that holder's OK handler reads resetta_impostazioni, and
         // this is the only row built with a trailing true.
         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("lingua_"), "display_language", "choose", arrayOf("English", "Italiano", "Deutsch"), R.drawable.ic_ingranaggio, true))
         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("push_notification"), "push_notification", "choose", arrayOf(Language.getInstance(mContext).get_("abilitate_"), Language.getInstance(mContext).get_("disablitiate_")), R.drawable.ic_notifications_black_24dp))
         list.add(ImpostazioniStruct("separator"))
         list.add(ImpostazioniStruct(Language.getInstance(mContext).get_("contattaci"), "contattaci", "open", R.drawable.ic_email_black_24dp))
         list.add(ImpostazioniStruct("separator"))
         list.add(ImpostazioniStruct("Privacy Policy", "privacy_policy", "privacy_policy", R.drawable.ic_message_black_24dp))
         list.add(ImpostazioniStruct("Termini di servizio", "terms", "terms", R.drawable.baseline_article_24))

         // The rows were appended after the adapter was attached, so without this the list would
         // stay empty on screen.
         adapter!!.notifyDataSetChanged()
      }
   }

   class ViewHolderSpacer(inflater: LayoutInflater, parent: ViewGroup, adapter: ContentAdapter) : RecyclerView.ViewHolder(inflater.inflate(R.layout.problemi_singola_cella_spacer, parent, false))
   class ViewHolderSeparator(inflater: LayoutInflater, parent: ViewGroup, adapter: ContentAdapter) : RecyclerView.ViewHolder(inflater.inflate(R.layout.problemi_singola_cella_separator, parent, false))
   /**
    * This holder inflates the same layout and has the same fields as ViewHolderNormalNew. The
    * classes are kept separate so that each cast in onBindViewHolder matches the holder that
    * onCreateViewHolder made for that view type.
    */
   class ViewHolderNormal(inflater: LayoutInflater, parent: ViewGroup, adapter: ContentAdapter) : RecyclerView.ViewHolder(inflater.inflate(R.layout.settings_cell_normal, parent, false)) {
      var icon: androidx.appcompat.widget.AppCompatImageView = itemView.findViewById(R.id.icon)
      var title: TextView = itemView.findViewById(R.id.title)
      var sub_title: TextView = itemView.findViewById(R.id.sub_title)
      var line_separator: RelativeLayout = itemView.findViewById(R.id.line_separator)
   }
   class ViewHolderNormalNew(inflater: LayoutInflater, parent: ViewGroup, adapter: ContentAdapter) : RecyclerView.ViewHolder(inflater.inflate(R.layout.settings_cell_normal, parent, false)) {
      var icon: androidx.appcompat.widget.AppCompatImageView = itemView.findViewById(R.id.icon)
      var title: TextView = itemView.findViewById(R.id.title)
      var sub_title: TextView = itemView.findViewById(R.id.sub_title)
      var line_separator: RelativeLayout = itemView.findViewById(R.id.line_separator)
   }
   /**
    * This holder has no sub_title; it is used for view types 3 and 10, which only show an icon and
    * a title.
    */
   class ViewHolderSingle(inflater: LayoutInflater, parent: ViewGroup, adapter: ContentAdapter) : RecyclerView.ViewHolder(inflater.inflate(R.layout.settings_cell_single, parent, false)) {
      var icon: androidx.appcompat.widget.AppCompatImageView = itemView.findViewById(R.id.icon)
      var title: TextView = itemView.findViewById(R.id.title)
      var line_separator: RelativeLayout = itemView.findViewById(R.id.line_separator)
   }
   /**
    * The choice field is shared by every choice dialog the adapter opens. It is seeded from
    * preferences when a row is clicked, changed by the radio listener and saved by OK.
    */
   class ContentAdapter(var context: Context?, var list: ArrayList<ImpostazioniStruct>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      var choice = 0

      override fun getItemCount(): Int {
         return list.count()
      }

      /**
       * Mapping: "spacer"→1, "separator"→2, "remove_account"→10, "choose_new"→5, the action types
       * "open", "share", "contact", "sync_starred", "sync_starred_phone", "privacy_policy",
       * "terms" and "terms_of_service"→3, and any other type→0. For example, push_notification has
       * type "choose" and so gets 0.
       */
      override fun getItemViewType(position: Int): Int {
         val item = list[position]

         if (item.type == "spacer")
            return 1

         if (item.type == "separator")
            return 2

         if (item.type == "sync_starred")
            return 3

         if (item.type == "sync_starred_phone")
            return 3

         if (item.type == "terms_of_service")
            return 3

         if (item.type == "privacy_policy")
            return 3

         if (item.type == "terms")
            return 3

         if (item.type == "remove_account")
            return 10

         if (item.type == "open")
            return 3

         if (item.type == "contact")
            return 3

         if (item.type == "share")
            return 3

         if (item.type == "choose_new")
            return 5

         return 0
      }

      /**
       * Loads a bundled drawable when res_image is set; otherwise it appends resourceUrl to the
       * CDN base, so "transfer.png" becomes that base followed by transfer.png. Any Glide
       * exception is swallowed and leaves the icon unchanged.
       */
      fun loadImage(target: ImageView, item: ImpostazioniStruct) {
         try {
            if (item.res_image != -1) {
               Glide.with(target)
                  .load(item.res_image)
                  .into(target)
            } else {
               Glide.with(target)
                  .load("https://resources.cdn.example/content/" + item.resourceUrl)
                  .into(target)
            }
         } catch (_: Exception) {
         }
      }
      /**
       * Each branch calls getItemViewType again and casts the holder. The casts hold only while
       * onCreateViewHolder creates the matching class for each type. Types 1 and 2 fall through
       * every branch and bind nothing.
       */
      override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         val item = list[position]

         //--- Bind view cell rimuovi account
         if (getItemViewType(position) == 10) {
            val holder_: ViewHolderSingle = holder as ViewHolderSingle

            // Imposta la risorsa dell'icona
            loadImage(holder_.icon, item)
            // Imposta le informazioni di testo
            holder_.title.text = item.title

            // Aggiungi un listener di click
            holder_.itemView.setOnClickListener { v ->
               // Chiede conferma prima di rimuovere i dati dell'account
               try {
                  // Asks for confirmation first. On OK the removal request runs in a new
                  // CoroutineScope with its own Job on the main dispatcher, so the request is not
                  // cancelled with the fragment or the dialog.
                  val builder = AlertDialog.Builder(v.context)
                  builder.setTitle(Language.getInstance(v.context).get_("remove_account_title"))
                  builder.setMessage(Language.getInstance(v.context).get_("remove_account_ask"))
                  builder.setPositiveButton("OK") { _, _ ->
                     CoroutineScope(Job() + Dispatchers.Main + CoroutineName("settings")).launch {
                        AppApiCommon.Shared.removeUserDataRequest(v.context)
                     }
                  }.setNegativeButton(Language.getInstance(context).get_("annulla_")) { _, _ ->
                  }

                  // Crea e mostra l'AlertDialog
                  val dialog = builder.create()
                  dialog.show()
               } catch (_: Exception) {
               }
            }
         }

         //--- Bind view cell azione
         if (getItemViewType(position) == 3) {
            val holder_: ViewHolderSingle = holder as ViewHolderSingle

            // Imposta la risorsa dell'icona
            loadImage(holder_.icon, item)

            // Imposta le informazioni di testo
            holder_.title.text = item.title

            // Aggiungi un listener di click
            holder_.itemView.setOnClickListener { v ->
               val context = v.context
               // The row is read again by the holder's current bindingAdapterPosition at click
               // time, not taken from the position captured when the listener was set.
               val item = list[holder.bindingAdapterPosition]

               // Azione da eseguire quando l'elemento viene cliccato
               if (item.rif == "privacy_policy") {
                  try {
                     // The privacy URL comes from remote config at click time; a failure to parse
                     // the URL or start an activity is caught and ignored.
                     context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FirebaseRemoteConfig.getInstance().getString("privacy_policy"))))
                  } catch (_: Exception) {
                  }
               }
               if (item.rif == "terms") {
                  FlowDirectionComposeUtils.launchActivity(context, TermsOfService::class.java)
               }
               if (item.rif == "sync_starred") {
                  // The sync and premium rows do nothing here themselves: each posts a
                  // MainActivityHandler with a command string on the default EventBus.
                  EventBus.getDefault().post(MainActivityHandler("sync_starred"))
               }
               if (item.rif == "sync_starred_phone") {
                  EventBus.getDefault().post(MainActivityHandler("sync_starred_phone"))
               }
               if (item.rif == "premium") {
                  EventBus.getDefault().post(MainActivityHandler("load_premium"))
               }
               if (item.rif == "contattaci") {
                  // A mailto URI with ACTION_VIEW opens a mail client; if no app can handle it,
                  // the exception is swallowed.
                  val uri: Uri = Uri.parse("mailto:info@mail.example")

                  val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
                  try {
                     context.startActivity(intent)
                  } catch (_: Exception) {
                  }
               }
               if (item.rif == "share") {

                  val text = Language.getInstance(context).get_("suggest_text") + " https://share.example/app/"
                  val locale = Language.getInstance(context).language
                  val shareBody = text + locale

                  val shareIntent = Intent(Intent.ACTION_SEND)
                  shareIntent.type = "text/plain"
                  shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                  shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                  // Unlike the other actions, this startActivity is not wrapped in a try block.
                  context.startActivity(Intent.createChooser(shareIntent, Language.getInstance(context).get_("suggest_choose")))
               }
            }
         }

         //--- Bind view cell scelta
         if (getItemViewType(position) == 5) {
            val holder_: ViewHolderNormalNew = holder as ViewHolderNormalNew

            // Imposta la risorsa dell'icona
            loadImage(holder_.icon, item)

            // Imposta le informazioni di testo
            holder_.title.text = item.title

            // The adapter's context must be non-null here. The saved index defaults to 0 when no
            // value is stored under item.rif.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context!!)
            val choiceFromPreferences = sharedPreferences.getInt(item.rif, 0)
            // For example, with 2 saved under post_font_size, the subtitle shows option[2], the
            // "big" label. An index outside item.option throws, the exception is caught, and
            // binding continues.
            try {
               // Impostare il subtitle in base al valore di choice (0 ->, 1 ->, 2 ->)
               holder_.sub_title.text = item.option[choiceFromPreferences]
            } catch (_: Exception) {
            }

            // Aggiungi un listener di click
            holder_.itemView.setOnClickListener { v ->
               val context = v.context
               // The row is resolved at click time from bindingAdapterPosition, as in the action
               // branch.
               val item = list[holder.bindingAdapterPosition]

               val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

               // Set the saved choice as the current choice
               val choiceFromPreferences = sharedPreferences.getInt(item.rif, 0)
               // Seeding choice from preferences means the dialog opens on the saved option, and
               // pressing OK without touching it writes the same value back.
               choice = choiceFromPreferences

               // Crea un AlertDialog
               val builder = AlertDialog.Builder(context)
               builder.setTitle(item.title)

               // Imposta le opzioni
               val options = item.option

               val checkedItem = choice
               // The lambda parameter is also named choice and hides the field, so this.choice is
               // needed to update the shared selection.
               builder.setSingleChoiceItems(options as Array<out CharSequence>, checkedItem) { _, choice ->
                  // Logica da eseguire quando l'utente seleziona un'opzione
                  this.choice = choice
               }

               // Aggiungi pulsanti "OK" e "Annulla"
               builder.setPositiveButton("OK") { _, _ ->
                  // Logica da eseguire quando l'utente fa clic su "OK"
                  val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                  val editor = sharedPreferences.edit()
                  // The index is stored under the row's rif key, and apply writes it
                  // asynchronously. notifyDataSetChanged then rebinds every row so the subtitle
                  // shows the new option.
                  editor.putInt(item.rif, choice)
                  editor.apply()

                  // Reload adapter
                  notifyDataSetChanged()
               }
               // Cancel writes nothing; any pick made in the dialog stays only in choice until the
               // next click seeds it from preferences again.
               builder.setNegativeButton(Language.getInstance(context).get_("annulla_")) { _, _ ->
                  // Logica da eseguire quando l'utente fa clic su "Annulla"
               }

               // Crea e mostra l'AlertDialog
               val dialog = builder.create()
               dialog.show()
            }
         }

         //--- Bind view cell
         if (getItemViewType(position) == 0) {
            val holder_: ViewHolderNormal = holder as ViewHolderNormal

            // Imposta la risorsa dell'icona
            loadImage(holder_.icon, item)

            // Imposta le informazioni di testo
            holder_.title.text = item.title

            // Binding here matches the type 5 branch: the subtitle is read from the stored index,
            // and out-of-range indexes are caught.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context!!)
            val choiceFromPreferences = sharedPreferences.getInt(item.rif, 0)
            try {
               // Impostare il subtitle in base al valore di choice (0 ->, 1 ->, 2 ->)
               holder_.sub_title.text = item.option[choiceFromPreferences]
            } catch (_: Exception) {
            }

            // Aggiungi un listener di click
            holder_.itemView.setOnClickListener { v ->
               val context = v.context
               val item = list[holder.bindingAdapterPosition]

               val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

               // Set the saved choice as the current choice
               choice = sharedPreferences.getInt(item.rif, 0)

               // Azione da eseguire quando l'elemento viene cliccato
               // Crea un AlertDialog
               val builder = AlertDialog.Builder(context)
               builder.setTitle(item.title)

               // Imposta le opzioni
               val options = item.option

               val checkedItem = choice
               // Naming the parameter choice_ avoids hiding the field, so the plain assignment
               // below updates the adapter's choice.
               builder.setSingleChoiceItems(options as Array<out CharSequence>, checkedItem) { _, choice_ ->
                  // Logica da eseguire quando l'utente seleziona un'opzione
                  choice = choice_
               }

               // Aggiungi pulsanti "OK" e "Annulla"
               builder.setPositiveButton("OK") { _, _ ->
                  // Logica da eseguire quando l'utente fa clic su "OK"
                  val editor = sharedPreferences.edit()
                  // The editor comes from the preferences instance captured when the row was
                  // clicked; the save happens before the reset block, so the new index is already
                  // stored when that block runs.
                  editor.putInt(item.rif, choice)
                  editor.apply()

                  //Reset account data
                  if (item.resetta_impostazioni) {
                     // Only rows with resetta_impostazioni set (here display_language) invalidate
                     // all DataSync data, reload the language and post a "restart" command on the
                     // EventBus, in that order.
                     DataSync.invalidateAll(context)
                     Language.getInstance(context).reloadLanguage(context)
                     EventBus.getDefault().post(MainActivityHandler("restart"))
                  }

                  // Reload adapter
                  notifyDataSetChanged()
               }
               builder.setNegativeButton(Language.getInstance(context).get_("annulla_")) { _, _ ->
                  // Logica da eseguire quando l'utente fa clic su "Annulla"
               }

               // Crea e mostra l'AlertDialog
               val dialog = builder.create()
               dialog.show()
            }
         }
      }
      /**
       * Both 3 and 10 create ViewHolderSingle, 5 creates ViewHolderNormalNew, and every other
       * value creates ViewHolderNormal. That includes 0, and also the layout-only types 1 and 2,
       * which are caught by the earlier branches.
       */
      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
         val inflater = LayoutInflater.from(parent.context)

         return if (viewType == 1) {
            ViewHolderSpacer(inflater, parent, this)
         } else if (viewType == 2) {
            ViewHolderSeparator(inflater, parent, this)
         } else if (viewType == 3) {
            ViewHolderSingle(inflater, parent, this)
         } else if (viewType == 10) {
            ViewHolderSingle(inflater, parent, this)
         } else if (viewType == 5) {
            ViewHolderNormalNew(inflater, parent, this)
         } else {
            ViewHolderNormal(inflater, parent, this)
         }
      }
   }
}
