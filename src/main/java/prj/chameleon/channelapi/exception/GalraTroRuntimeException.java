/*
 * Unchecked exception holding only a message, passed to RuntimeException, so throwers needn't
 * declare it.
 */
package prj.chameleon.channelapi.exception;

public class GalraTroRuntimeException extends RuntimeException {

	public GalraTroRuntimeException(String exceptionMessage) {
		super(exceptionMessage);
	}

}
