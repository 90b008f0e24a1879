package unnamed;

/**
 * Receiver of the conference participants that CallActionHandler.loadConferenceParticipants loads
 * for the conference list; the list asks nothing of it beyond the type.
 */
public interface ParticipantCallback {
}
