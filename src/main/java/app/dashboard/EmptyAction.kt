/*
 * No-op function object; CategoryPagesFragment passes it to BannerAds.load.
 */
package app.dashboard

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
