/*
 * A bare login screen shell: it only inflates LoginBinding and passes onCreate to the base
 * activity. It adds no listeners or state, and unlike its sibling screens it sets no status bar or
 * back button.
 */
package renvoro.cn.xiafan.general

import android.os.Bundle
import app.base.BaseBindingActivity
import app.binding.LoginBinding

class LoginActivity : BaseBindingActivity<LoginBinding>() {

    ///////////////////////////////////////////////////////////////////////////
    // override functions
    ///////////////////////////////////////////////////////////////////////////

    override fun createBinding(): LoginBinding = LoginBinding.inflate(layoutInflater)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }
}
