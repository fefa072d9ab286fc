/*
 * Plain holder of one contact's id, name, sort key and phone number.
 */
package melsaRix.melsarix;

public class PhoneContact
{
	public String ContactId;
	public String Name;
	public String sort_key;
	public String PhoneNumber;
}
