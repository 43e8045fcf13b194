package logging

class LogcatSink : Logger.LogSink {

    /**
     * Every message goes to platform.Logcat as is, with no filtering or formatting here.
     */
    override fun log(message: String) {
        platform.Logcat.log(message)
    }
}
