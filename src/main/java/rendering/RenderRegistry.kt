package rendering

import app.skin.SkinApplier

/** The skin appliers by attribute name, e.g. "labelTextColor". */
object RenderRegistry {
    val appliers = HashMap<String, SkinApplier>()

    fun register(attrName: String, applier: SkinApplier) {
        appliers[attrName] = applier
    }
}
