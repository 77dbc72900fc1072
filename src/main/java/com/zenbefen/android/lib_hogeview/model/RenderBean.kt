package com.zenbefen.android.lib_hogeview.model

/**
 * A list of RenderBeanItem entries. Each override only forwards to ArrayList, so lookups and
 * removals keep their equals-based behaviour, and for the data class that means comparing all six
 * fields.
 */
class RenderBean : ArrayList<RenderBeanItem>() {
    override fun contains(element: RenderBeanItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: RenderBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: RenderBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: RenderBeanItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): RenderBeanItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
