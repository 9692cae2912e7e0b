/*
 * Lists regions through a RegionAdapter that reports chosen actions to processAction, which
 * forwards them to the base activity's performAction. On every resume the whole list is redrawn
 * and its header title refreshed, so changes made on other screens show when the user returns.
 */
package com.norralix.android.currency

import actions.RegionActionHandler
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norralix.android.base.SFBridgeActivity
import databinding.ActivityRegionDetailsBinding
import regions.RegionAdapter

class RegionDetailsActivity : SFBridgeActivity(), RegionActionHandler {

    private val binding by lazy { ActivityRegionDetailsBinding.inflate(layoutInflater) }
    private val adapter by lazy { RegionAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

    }

    @SuppressLint("NotifyDataSetChanged")
	override fun onResume() {
		super.onResume()
        adapter.notifyDataSetChanged()
		adapter.updateHeaderTitle()
    }

    override fun processAction(action: String) {
        performAction(action)
    }
}
