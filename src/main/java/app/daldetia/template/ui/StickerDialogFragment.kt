/*
 * Shows a two-column grid of stickers in a dialog and passes the chosen sticker URL to the host
 * activity. The list comes from the "cheer_cards_stickers_list" argument or, if that is absent,
 * from JSON stored under "tellatra_stickers", parsed with Gson. Choosing a sticker calls the
 * host's DialogListener and then dismisses the dialog, and onResume sizes the window from the
 * screen width.
 */
package app.daldetia.template.ui

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PreferenceStore
import app.daldetia.gallery.StickerAdapter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tcs.marathonproduct.cheercardsnative.beans.DaldeTiaStickersResponse
import com.tcs.marathonproduct.cheercardsnative.beans.StickerList
import com.tcs.nychalf2014.R

class StickerDialogFragment : DialogFragment(){

    var stickerRecycler: RecyclerView?= null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        var stickerList = arguments?.getParcelableArrayList<StickerList>("cheer_cards_stickers_list")

        // Malformed JSON is only logged, and the list stays null when it reaches the adapter.
        if (stickerList == null){
            try{
                var stickerResponse = context?.let { PreferenceStore.getDecryptedString(it, "tellatra_stickers") }?.let {
                    Gson().fromJson(it,DaldeTiaStickersResponse::class.java)
                }
                stickerList = stickerResponse?.stickerList
            }catch (e: JsonSyntaxException){
                e.printStackTrace()
            }
        }


        val builder = AlertDialog.Builder(requireActivity())

        val inflater = requireActivity().layoutInflater
        val v = inflater.inflate(R.layout.fragment_sticker_dialog, null)
        builder.setView(v)

        stickerRecycler = v.findViewById<View>(R.id.rv_stickers) as RecyclerView
        stickerRecycler?.layoutManager = GridLayoutManager(context, 2)

        var adapter = context?.let {
            StickerAdapter(it, stickerList, object : StickerAdapter.OnStickerClickListener {
                override fun onStickerSelected(stickerUrl: String) {
                    (activity as DialogListener).onStickerSelected(stickerUrl)
                    dismiss()
                }

            })
        }
        stickerRecycler?.adapter = adapter

        return builder.create()

    }


    override fun onResume() {
        super.onResume()
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val sWidth = displayMetrics.widthPixels
        // For a screen 1080 px wide, integer division gives a window of 925 by 960 px.
        dialog?.window?.setLayout(sWidth*6/7,sWidth*8/9)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface DialogListener{
        fun onStickerSelected(stickerUrl: String)
    }
}
