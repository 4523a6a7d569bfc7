package app.dashboard
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.BasePresenter
import app.viewmodel.SplashViewModel
import databinding.SplashBinding
class LoginFragment : BaseFragment<SplashBinding, SplashViewModel, BasePresenter>() {
    override fun getViewModelClass() = SplashViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = SplashBinding.inflate(inflater, container, false)
    override fun createPresenter() = BasePresenter()
}
