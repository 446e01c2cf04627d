/*
 * Reads the customer-service flag from resources through FastCore's context on every call; nothing
 * is cached.
 */
package config

import cn.jufeng66.leshua.R
import com.arc.fast.core.FastCore

/**
 * Build switches: R.bool.feature_customer_service turns the customer-service entries on.
 */
object FeatureSwitch {
    fun isFeatureEnabled(): Boolean = FastCore.instance.context.resources.getBoolean(R.bool.feature_customer_service)
}
