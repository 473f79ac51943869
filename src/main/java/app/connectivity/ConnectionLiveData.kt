/*
 * Publishes, as a Boolean, whether at least one network with internet capability has been
 * confirmed reachable. While observed, a ConnectivityCallback adds probed networks to
 * activeNetworks and removes lost ones. Each change calls updateValue to repost the result.
 * Unregistering in onInactive stops those updates until the next activation.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import java.util.HashSet

class ConnectionLiveData(context: Context) : MutableLiveData<Boolean>() {

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworks = HashSet<Network>()
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    override fun onActive() {
        // A network lost while inactive sent no onLost: drop the tracked ones that are gone.
        if (activeNetworks.removeAll { connectivityManager.getNetworkCapabilities(it) == null }) updateValue()
        networkCallback = ConnectivityCallback(this)
        val builder = NetworkRequest.Builder()
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val networkRequest = builder.build()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun updateValue() {
        // postValue lets any thread call this. An empty set yields false.
        postValue(activeNetworks.isNotEmpty())
    }
}
