/*
 * Exposes a BaseConfigStore that keeps subscription states per account in preferences, one JSON
 * object per inherited text key. Every read goes through states(), which reloads from storage when
 * text has changed since the last load, so switching accounts needs no explicit reset.
 */
package config

import android.content.Context
import com.zenbefen.android.lib_architecture.framework.BaseConfigStore
import com.zenbefen.android.lib_base.base.BaseApplication
import org.json.JSONArray
import org.json.JSONObject

/**
 * 订阅状态的存储：每个账户（text：账户 key）一份 {订阅 id: 状态}，存在偏好设置中
 * - findIndex(id): 订阅状态（0 未订阅）
 * - update(id, 状态)
 * - tag: 已订阅的 id（JSON 数组）
 * - reset(): 重新读取存储
 */
object ConfigDefaults {

    val DEFAULT: BaseConfigStore = SubscribeStore()

    private class SubscribeStore : BaseConfigStore() {

        private var states = JSONObject()
        private var loadedFor: String? = null

        private val preferences
            get() = BaseApplication.getInstance().getSharedPreferences("hmas_subscribe", Context.MODE_PRIVATE)

        private fun states(): JSONObject {
            if (loadedFor != text) reset()
            return states
        }

        override val tag: String
            get() {
                val ids = JSONArray()
                val current = states()
                // Only non-zero states count as subscribed: stored {"a":1,"b":0} gives ["a"].
                current.keys().forEach { if (current.optInt(it) != 0) ids.put(it) }
                return ids.toString()
            }

        override fun reset() {
            loadedFor = text
            states = JSONObject(preferences.getString("subscribe_$text", null) ?: "{}")
        }

        override fun findIndex(id: String): Int = states().optInt(id, 0)

        // The parameter max is stored as the id's new state.
        override fun update(id: String, max: Int) {
            val current = states().put(id, max)
            // The whole object is rewritten under the current account's key on every update.
            preferences.edit().putString("subscribe_$text", current.toString()).apply()
        }
    }
}
