package app.dashboard

import q0.j_2

class ComposeContentLambda(private val owner:AccountFragment):(j_2, Int) -> Unit{
    override fun invoke(composer: j_2, k: Int) {
        // Rendering is skipped only when k masked with 0xb equals 2 (for example k = 2 or 6) and
        // composer.t() is true.
        if ((k and 0xb) == 2 && composer.t()) {
            composer.z()
        } else {
            owner.renderProfile(composer, 8)
        }
    }

}
