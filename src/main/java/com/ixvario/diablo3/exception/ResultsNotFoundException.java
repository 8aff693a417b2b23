/*
 * Checked exception reporting that no results were found; callers must catch or declare it, and
 * every constructor forwards its arguments to Exception.
 */
package com.ixvario.diablo3.exception;

public class ResultsNotFoundException extends Exception {

	public ResultsNotFoundException() {
		super();
	}

	public ResultsNotFoundException(String detailMessage) {
		super(detailMessage);
	}

	public ResultsNotFoundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ResultsNotFoundException(Throwable throwable) {
		super(throwable);
	}

}
