package zaltevo.v0700api01.sam.jal;

/**
*Provides an interface which can be used to retrieve the user password.
**/
public interface PasswordEntry
{
	/**
	* Retrieves password provided by the user
	* @param flag flag passed by the caller
	* @return String password if provided by the user
	**/
	public abstract String enterPassword(boolean flag);
}
