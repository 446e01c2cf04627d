/*
 * Lists four legal documents, each with an anchor id, a display title and a URL. Builds a link for
 * each one and finds a document by its id.
 */
package renvoro.cn.xiafan.data.entity

import cn.jufeng66.leshua.R
import user.UserManager
import utils.ResourceUtils
import app.util.TextUtil

enum class UserTerms(val id: String, val title: String, val url: String) {
    /**
     * Titles and URLs are read once, when the enum is first initialized, so later changes to them
     * are not picked up.
     */
    PrivacyPolicy("#PrivacyPolicy", ResourceUtils.getString(R.string.privacy_policy), UserManager.getPrivacyPolicyUrl()),
    ServiceTerms("#ServiceTerms", ResourceUtils.getString(R.string.user_terms), UserManager.getUserTermsUrl()),
    VipTerms("#VipTerms", ResourceUtils.getString(R.string.vip_terms), UserManager.getVipTermsUrl()),
    RenewalTerms("#RenewalTerms", ResourceUtils.getString(R.string.renewal_terms), UserManager.getRenewalTermsUrl());

    fun getHref(): String {
        return TextUtil.createHref("《$title》", id)
    }


    companion object {
        /**
         * Returns null for a null or unknown id; ids must include their leading #.
         */
        fun findById(id: String?): UserTerms? {
            for (ut in UserTerms.values()) {
                if (id == ut.id) {
                    return ut
                }
            }
            return null
        }
    }
}
