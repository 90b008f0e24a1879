/*
 * Converts one batch of WebRTC StatsReport objects into a NetworkStats.Builder by copying selected
 * numeric values into builder setters. parseValues first collects each report's name/value pairs
 * into a map. Send-side ssrc reports, receive-side ssrc reports and the bweforvideo report each
 * fill their own set of setters, with the ssrc reports split further by mediaType. When later
 * reports fill the same setter, they overwrite earlier values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.StatsReport;

public class RtcStatsConverter implements Converter<StatsReport[]> {

    @Override
    public NetworkStats.Builder convert(StatsReport[] input) {

        NetworkStats.Builder builder = new NetworkStats.Builder();

        // The input array must be non-null; an empty array yields a builder with nothing set.
        for (StatsReport report : input) {

            // A single report missing its type or id discards the whole batch: null is returned
            // even if earlier reports already filled the builder.
            if (report.type == null || report.id == null) {
                return null;
            }

            // Send-side ssrc report: the type is "ssrc" and the id contains both "ssrc" and
            // "send".
            if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("send")) {

                Map<String, String> values = parseValues(report);
                // Assumes the report carries mediaType; any value other than audio or video leaves
                // the builder unchanged.
                if (values.get("mediaType").equals("audio")) {

                    if (values.containsKey("packetsLost")) {
                        // Each key is copied only if present, and its value must parse as a number
                        // or Float.valueOf throws NumberFormatException; here packetsLost goes to
                        // setAudioLevel, googJitterReceived to setMos and packetsSent to
                        // setFrameRate.
                        builder.setAudioLevel(Float.valueOf(values.get("packetsLost")));
                    }
                    if (values.containsKey("googJitterReceived")) {
                        builder.setMos(Float.valueOf(values.get("googJitterReceived")));
                    }
                    if (values.containsKey("packetsSent")) {
                        builder.setFrameRate(Float.valueOf(values.get("packetsSent")));
                    }
                }else if (values.get("mediaType").equals("video")) {

                    // Video send values: packetsLost feeds setSendRate, packetsSent feeds
                    // setRoundTripTime, and the input and sent frame sizes go to their height and
                    // width setters; Integer.valueOf accepts only whole numbers, so "720.0" would
                    // throw.
                    if (values.containsKey("packetsLost")) {
                        builder.setSendRate(Float.valueOf(values.get("packetsLost")));
                    }
                    if (values.containsKey("packetsSent")) {
                        builder.setRoundTripTime(Float.valueOf(values.get("packetsSent")));
                    }
                    if (values.containsKey("googFrameHeightInput")) {
                        builder.setInputHeight(Integer.valueOf(values.get("googFrameHeightInput")));
                    }
                    if (values.containsKey("googFrameWidthInput")) {
                        builder.setInputWidth(Integer.valueOf(values.get("googFrameWidthInput")));
                    }
                    if (values.containsKey("googFrameHeightSent")) {
                        builder.setSentHeight(Integer.valueOf(values.get("googFrameHeightSent")));
                    }
                    if (values.containsKey("googFrameWidthSent")) {
                        builder.setSentWidth(Integer.valueOf(values.get("googFrameWidthSent")));
                    }

                }
            }
            else if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("recv")) {
                // Receive-side ssrc report, matched the same way but with "recv" in the id; an id
                // containing both send and recv takes only the send branch.
                Map<String, String> values = parseValues(report);
                if (values.get("mediaType").equals("video")) {

                    // Video receive: framesDecoded goes to setPacketCount, packetsReceived to
                    // setRecvRate, bytesReceived to setStartedAt, and the received frame sizes to
                    // their setters.
                    if (values.containsKey("framesDecoded")) {
                        builder.setPacketCount(Long.valueOf(values.get("framesDecoded")));
                    }
                    if (values.containsKey("packetsReceived")) {
                        builder.setRecvRate(Float.valueOf(values.get("packetsReceived")));
                    }
                    if (values.containsKey("bytesReceived")) {
                        builder.setStartedAt(Long.valueOf(values.get("bytesReceived")));
                    }

                    if (values.containsKey("googFrameHeightReceived")) {
                        builder.setReceivedHeight(Integer.valueOf(values.get("googFrameHeightReceived")));
                    }
                    if (values.containsKey("googFrameWidthReceived")) {
                        builder.setReceivedWidth(Integer.valueOf(values.get("googFrameWidthReceived")));
                    }
                } else if (values.get("mediaType").equals("audio")) {

                    // Audio receive: googCurrentDelayMs goes to setAudioMos, packetsReceived to
                    // setJitter and bytesReceived to setTimestamp.
                    if (values.containsKey("googCurrentDelayMs")) {
                        builder.setAudioMos(Double.valueOf(values.get("googCurrentDelayMs")));
                    }
                    if (values.containsKey("packetsReceived")) {
                        builder.setJitter(Float.valueOf(values.get("packetsReceived")));
                    }
                    if (values.containsKey("bytesReceived")) {
                        builder.setTimestamp(Long.valueOf(values.get("bytesReceived")));
                    }
                }
            }
            else if (report.id.equals("bweforvideo")) {
                // Matched by exact id rather than by type; only googActualEncBitrate is read, and
                // it goes into setVideoMos.
                Map<String, String> values = parseValues(report);
                if (values.containsKey("googActualEncBitrate")) {
                    builder.setVideoMos(Double.valueOf(values.get("googActualEncBitrate")));

                }
            }
        }

        return builder;
    }

    private Map<String, String> parseValues(StatsReport report) {
        // A later value with the same name replaces an earlier one, so for duplicate names the
        // last value wins.
        Map<String, String> reportValues = new HashMap<>();
        for (StatsReport.Value value : report.values) {
            reportValues.put(value.name, value.value);
        }
        return reportValues;
    }

}
