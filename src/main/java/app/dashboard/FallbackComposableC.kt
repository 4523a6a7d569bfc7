package app.dashboard

/**
 * Stateless singleton whose body is identical to A and B; each is wrapped separately in
 * FallbackComposables.
 */
object FallbackComposableC : Function2<q0.j_2, Int, Unit> {
    override fun invoke(composer: q0.j_2, changed1: Int) {
        // Draws the empty text unless nothing changed and the composer may skip
        if ((changed1 and 0b1011) != 0b0010 || !composer.t()) {
            k0.h5_2.b(
                "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
        } else {
            composer.z()
        }
    }
}
