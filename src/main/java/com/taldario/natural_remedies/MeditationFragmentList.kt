/*
 * Shows meditation entries in a vertical RecyclerView fed by the activity-scoped
 * MeditationViewModel, and turns a row tap into a navigation request posted on that same view
 * model. Because the view model belongs to the host activity, the request reaches whatever
 * observes navigation on that shared instance.
 */
package com.taldario.natural_remedies

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MeditationFragmentList: Fragment(R.layout.fragment_meditation_list) {

    private val meditationViewModel: MeditationViewModel by activityViewModels()
    var list: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // list init
        list = view.findViewById(R.id.list)
        list?.layoutManager = LinearLayoutManager(requireContext())
        // First access here creates the lazy adapter along with its click handler.
        list?.adapter = adapter

        // data observation
        val data = meditationViewModel.getMeditationData()
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed; each emission
        // replaces the whole data set and redraws every row.
        data.observe(viewLifecycleOwner) {
            adapter.data = it
            adapter.notifyDataSetChanged()
        }

    }

    val adapter by lazy {
        MeditationListAdapter(object: MeditationListAdapter.MeditationListAdapterClicker{
            override fun onCLick(position: Int){
                // postValue works from any thread; the route and the view parameter both carry the
                // tapped position, so position 3 gives meditation/detail/3.
                meditationViewModel.navigation.postValue(
                NavigationData()
                    .setTitle("")
                    .setRif("meditation/detail/"+position)
                    .setParam("view",position)
                    .setFragment(MeditationFragmentDetail::class.java))
            }
        })
    }

}
