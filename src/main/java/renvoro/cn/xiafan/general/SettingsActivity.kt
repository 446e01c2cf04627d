/*
 * Shows the settings title and opens the account screen or the about screen from the matching row.
 * Each tap starts the target screen with a plain explicit intent, and the back button comes from
 * the binding through the base activity's backButton.
 */
package renvoro.cn.xiafan.general

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseBindingActivity
import app.binding.ActivitySettingsBinding
import cn.jufeng66.leshua.R

/**
 * Settings: entries to the account and about screens.
 */
class SettingsActivity : BaseBindingActivity<ActivitySettingsBinding>() {

    override val backButton: View get() = binding.ivBack

    override fun createBinding(): ActivitySettingsBinding = ActivitySettingsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.setText(R.string.settings_title)
        binding.itemAccount.setOnClickListener { startActivity(Intent(this, AccountActivity::class.java)) }
        binding.itemAbout.setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
    }
}
