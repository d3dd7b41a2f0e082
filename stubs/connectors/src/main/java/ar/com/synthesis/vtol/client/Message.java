/*
 * Stand-in del cliente VTOL (no publicado): un mensaje VTOL con campos numerados.
 * Un campo ausente es null.
 */
package ar.com.synthesis.vtol.client;

import java.util.HashMap;
import java.util.Map;

public class Message {

	private final Map fields = new HashMap();

	public Field getField(int number) {
		return (Field) fields.get(Integer.valueOf(number));
	}

	public void addField(int number, String value) {
		fields.put(Integer.valueOf(number), new Field(value));
	}

	public static class Field {

		private final String value;

		Field(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
