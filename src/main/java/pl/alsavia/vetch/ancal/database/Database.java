// Not written yet: a bare class so that the tree compiles; a later issue writes it for real.
package pl.alsavia.vetch.ancal.database;

public class Database {

	public boolean DatabaseReady() {
		return false;
	}

	public int TablesCreationResult() {
		return 0;
	}

	public static int GetErrDesc(int result) {
		return 0;
	}
}
