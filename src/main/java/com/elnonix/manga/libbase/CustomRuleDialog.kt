package com.elnonix.manga.libbase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.elnonix.manga.databinding.DialogEventRulesBinding

/**
 * The rules of an event or page: the "title" and "content" arguments in a dialog that the close
 * icon or the button dismisses.
 */
class CustomRuleDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogEventRulesBinding.inflate(inflater, container, false)
        binding.tvTitle.text = arguments?.getString("title") ?: ""
        binding.tvContent.text = arguments?.getString("content") ?: ""
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvNext.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }
}
