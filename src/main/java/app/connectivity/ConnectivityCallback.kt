package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress

class ConnectivityCallback(private val liveData: ConnectionLiveData) : ConnectivityManager.NetworkCallback() {

    // The probe of each network, cancelled when that network is lost so that its answer is dropped.
    private val probes = HashMap<Network, Job>()

    override fun onAvailable(network: Network) {
        val capabilities = liveData.connectivityManager.getNetworkCapabilities(network) ?: return
        val capability = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (capability) {
            // The probe runs on IO because the socket connect below can block for up to 1500 ms.
            probes[network] = CoroutineScope(Dispatchers.IO).launch {
                // Confirms real internet access by reaching a public DNS server
                val isNetworkAvailable = try {
                    val socket = network.socketFactory.createSocket()
                    if(socket == null) {
                        throw IOException("Socket is null.")
                    } else {
                        // Any IOException here, such as a timeout or a refused connection, counts
                        // as no internet, and the network is not added.
                        socket.use { socket.connect(InetSocketAddress(System.getProperty("lionwallpapers.probe.host", "8.8.8.8"), Integer.getInteger("lionwallpapers.probe.port", 53)), 1500) }
                        true
                    }
                } catch (e: IOException) {
                    false
                }
                if (isNetworkAvailable) {
                    withContext(Dispatchers.Main) {
                        // Only networks whose probe succeeded are tracked. Removing an untracked
                        // one in onLost leaves the set unchanged.
                        liveData.activeNetworks.add(network)
                        liveData.updateValue()
                    }
                }
            }
        }
    }

    override fun onLost(network: Network) {
        probes.remove(network)?.cancel()
        // The set is changed on the main thread only, as the probe's answer is.
        CoroutineScope(Dispatchers.Main).launch {
            liveData.activeNetworks.remove(network)
            liveData.updateValue()
        }
    }
}
