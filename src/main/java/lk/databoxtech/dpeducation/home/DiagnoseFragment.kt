/*
 * Runs a diagnostics screen. It first shows device and carrier details, then checks that two HTTPS
 * hosts can be reached, checks free storage and measures two download speeds, marking each row
 * with a check or cancel icon. The view binding created in onCreateView is shared by every check.
 * Each check shows its progress spinner, does its blocking work off the main thread, then posts
 * its result back to the UI thread. The first four checks run in order inside one coroutine, and
 * the CDN speed test starts only once the first download reports completion or an error.
 */
package lk.databoxtech.dpeducation.home

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.StatFs
import android.telephony.TelephonyManager
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lk.databoxtech.dpeducation.R
import lk.databoxtech.dpeducation.databinding.FragmentDiagnoseBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import kotlin.math.roundToInt

class DiagnoseFragment : Fragment() {

    /**
     * Set in onCreateView and read by every check and listener; touching it before the view exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDiagnoseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated from the fragment's own layoutInflater without a parent; the fragment manager
        // places the returned root into the container.
        binding = FragmentDiagnoseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collects the device summary shown before any check starts; this runs on the main thread,
        // so nothing here may block.
        val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val carrierName = telephonyManager.networkOperatorName
        val deviceVersion = Build.VERSION.SDK_INT
        val deviceName = "${Build.MODEL}, ${Build.MANUFACTURER}"

        binding.statusText.setText(
            "Running Diagnostics...\n" +
                    "Bundle: lk.databoxtech.dpeducation\n" +
                    "Version: 211403\n" +
                    "Android SDK: $deviceVersion\n" +
                    "Device: $deviceName\n" +
                    "Operator: $carrierName"
        )


        // The checks block on network I/O, so they run off the main thread, one after another. A
        // request that fails to connect shows as fail and the chain goes on; any other exception
        // ends it.
        GlobalScope.launch {
            try {
                // Each check calls requireActivity, which throws IllegalStateException once the
                // fragment is detached, so leaving the screen mid-run stops the chain at the next
                // check.
                checkConnectivity()
                checkApiConnectivity()
                checkStorage()
                checkSpeed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun checkConnectivity() {

        requireActivity().runOnUiThread{
            binding.connectivityStatusProgress.visibility = View.VISIBLE
        }
        val client = OkHttpClient()
        // A GET with no body; an IOException becomes a null response below, and use closes the
        // response when there is one.
        val request = Request.Builder().url("https://google.com").method("GET", null).build()
        (try { client.newCall(request).execute() } catch (e: IOException) { null }).use { response ->
            requireActivity().runOnUiThread {
                // Any non-2xx status, redirects included once OkHttp stops following them, counts
                // as fail, as does no reply at all.
                if(response?.isSuccessful == true)
                {
                    binding.connectivityStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_check_circle_outline_black_24dp))
                    binding.connectivityCheckText.text = "Checking Connectivity (google): success"
                } else {
                    binding.connectivityStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_cancel_black_24dp))
                    binding.connectivityCheckText.text = "Checking Connectivity (google): fail"
                }
                binding.connectivityStatusProgress.visibility = View.GONE
            }
        }
    }

    private fun checkApiConnectivity() {

        requireActivity().runOnUiThread{
            binding.apiConnectivityStatusProgress.visibility = View.VISIBLE
        }
        val client = OkHttpClient()
        // Same pattern as checkConnectivity against the API host: only a 2xx reply passes, and a
        // connection failure yields null and so a fail row.
        val request = Request.Builder().url("https://api.example").build()
        (try { client.newCall(request).execute() } catch (e: IOException) { null }).use { response ->
            requireActivity().runOnUiThread {
                if(response?.isSuccessful == true)
                {
                    binding.apiConnectivityStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_check_circle_outline_black_24dp))
                    binding.apiConnectivityCheckText.text = "Checking Connectivity (api): success"
                } else {
                    binding.apiConnectivityStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_cancel_black_24dp))
                    binding.apiConnectivityCheckText.text = "Checking Connectivity (api): fail"
                }
                binding.apiConnectivityStatusProgress.visibility = View.GONE
            }
        }
    }

    private fun checkStorage() {

        requireActivity().runOnUiThread{
            binding.storageStatusProgress.visibility = View.VISIBLE
        }
        val appDir = requireContext().getExternalFilesDir("sisulka")
        // StatFs reports on the whole filesystem holding the app's external files subdirectory, so
        // the figure is free space on that volume, not space used by the app.
        val stat = StatFs(appDir?.getPath())

        val availableBlocks = stat.availableBlocks
        val blockSize = stat.blockSize
        // Widening blockSize to Long before multiplying keeps the product from overflowing Int:
        // 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, beyond Int's 2,147,483,647.
        val availableBytes = availableBlocks * blockSize.toLong()
        val availableFormatted = Formatter.formatFileSize(requireContext(), availableBytes)


        requireActivity().runOnUiThread {
            binding.storageCheckText.text = "Storage Status : $availableFormatted free"

            // The constant is 524,288,000 bytes and fits in Int; exactly that much free still
            // shows fail because the test is strictly greater.
            if (availableBytes > 500 * 1024 * 1024) { //500 MB
                binding.storageStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_check_circle_outline_black_24dp))
            } else {
                binding.storageStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_cancel_black_24dp))
            }
            binding.storageStatusProgress.visibility = View.GONE
        }
    }

    private fun checkSpeed() {

        requireActivity().runOnUiThread{
            binding.speedStatusProgress.visibility = View.VISIBLE
        }

        val speedTestSocket = SpeedTestSocket()
        speedTestSocket.addSpeedTestListener(object : ISpeedTestListener {
            // Listener callbacks run outside the coroutine's try block, so exceptions thrown here
            // are not caught there. Once the fragment is detached they change nothing.
            override fun onCompletion(report: SpeedTestReport) {
                println("[COMPLETED] rate in octet/s : " + report.transferRateOctet)
                println("[COMPLETED] rate in bit/s   : " + report.transferRateBit)
                // The bit rate is truncated to a whole number, then divided by 8192 (8 bits times
                // 1024) to give KiB per second.
                val speed = report.transferRateBit.toLong()
                val speedInKB = speed / 8192

                activity?.runOnUiThread {

                    // Passes only above 350 KiB/s: 4,000,000 bit/s gives 488 and passes, while
                    // 2,867,200 bit/s gives exactly 350 and fails.
                    if (speedInKB > 350) {
                        binding.speedStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_check_circle_outline_black_24dp))
                    } else {
                        binding.speedStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_cancel_black_24dp))
                    }
                    binding.speedStatusProgress.visibility = View.GONE
                }

                // Also called from onError, so the CDN test follows the first download whichever
                // way it ends; this call runs on the listener's thread, outside the coroutine.
                checkSpeedCdn()
            }

            override fun onError(speedTestError: SpeedTestError, errorMessage: String) {
                activity?.runOnUiThread {
                    binding.speedStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_cancel_black_24dp))
                    binding.speedCheckText.text = "Checking Internet Speed: fail"
                    binding.speedStatusProgress.visibility = View.GONE
                }
                checkSpeedCdn()
            }

            override fun onProgress(percent: Float, report: SpeedTestReport) {
                // called to notify download/upload progress
                val speed= report.getTransferRateOctet().toLong()
                // With no context left, the elvis returns from onProgress and this update is
                // skipped; otherwise the byte rate is formatted as a human-readable size per
                // second.
                val speedFormatted = Formatter.formatFileSize(context ?: return, speed)
                // roundToInt rounds ties upward, so 49.5 percent shows as 50.
                val percentage = percent.roundToInt()
                activity?.runOnUiThread { binding.speedCheckText.setText("Checking Internet Speed ($percentage%): $speedFormatted/s") }

            }
        })
        // Results reach the UI only through the listener registered above, so it has to be added
        // before the download starts.
        speedTestSocket.startDownload("https://speedtest.example/speedtest/10MiB.bin")

    }

    /**
     * Check CDN Speed
     */
    fun checkSpeedCdn() {

        // Uses activity? rather than requireActivity because this runs from speed-test callbacks,
        // where a thrown exception would not reach the coroutine's catch.
        activity?.runOnUiThread{
            binding.cdnSpeedStatusProgress.visibility = View.VISIBLE
        }
        val speedTestSocket = SpeedTestSocket()
        speedTestSocket.addSpeedTestListener(object : ISpeedTestListener {
            // Same pass rule as checkSpeed, with the bit rate divided by 8192 and compared against
            // 350. Nothing is started after this test, so it ends the diagnostics run.
            override fun onCompletion(report: SpeedTestReport) {
                val speed = report.transferRateBit.toLong()
                val speedInKB = speed / 8192

                activity?.runOnUiThread {

                    if (speedInKB > 350) {
                        binding.cdnSpeedStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_check_circle_outline_black_24dp))
                    } else {
                        binding.cdnSpeedStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_cancel_black_24dp))
                    }
                    binding.cdnSpeedStatusProgress.visibility = View.GONE
                }
            }

            override fun onError(speedTestError: SpeedTestError, errorMessage: String) {
                activity?.runOnUiThread {
                    binding.cdnSpeedStatusImg.setImageDrawable(resources.getDrawable(R.drawable.ic_cancel_black_24dp))
                    binding.cdnSpeedCheckText.text = "Checking CDN Speed: fail"
                    binding.cdnSpeedStatusProgress.visibility = View.GONE
                }
            }

            override fun onProgress(percent: Float, report: SpeedTestReport) {
                println("[PROGRESS] progress : $percent%");
                println("[PROGRESS] rate in octet/s : " + report.getTransferRateOctet());
                println("[PROGRESS] rate in bit/s   : " + report.getTransferRateBit());
                val speed= report.getTransferRateOctet().toLong()
                // Same early return as the first test when the context is gone; the progress
                // values above are still printed.
                val speedFormatted = Formatter.formatFileSize(context ?: return, speed)
                val percentage = percent.roundToInt()
                activity?.runOnUiThread { binding.cdnSpeedCheckText.text = "Checking CDN Speed ($percentage%): $speedFormatted/s" }
            }
        })
        speedTestSocket.startDownload("https://cdn.example/segments/10MiB.bin")

    }

    /**
     * newInstance sets no arguments bundle, and the fragment reads nothing from arguments.
     */
    companion object {
        /**
         * @return A new instance of fragment DiagnoseFragment.
         */
        @JvmStatic
        fun newInstance() = DiagnoseFragment()
    }
}
