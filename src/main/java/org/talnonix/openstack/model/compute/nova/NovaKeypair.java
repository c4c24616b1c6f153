/*
 * Carries a Nova keypair as a bean behind the Keypair interface. Each renamed field has both a
 * JsonProperty and an XmlElement annotation, so the Jackson and JAXB introspectors that
 * ObjectMapperProvider pairs agree on the snake_case key. The XmlRootElement makes that provider
 * choose its wrapping mapper for this class.
 */
package org.talnonix.openstack.model.compute.nova;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.talnonix.openstack.model.compute.Keypair;

/**
 * Nova keypair; travels wrapped as {"keypair":{...}}. The private key comes back only when Nova
 * generated the pair.
 */
@XmlRootElement(name = "keypair")
public class NovaKeypair implements Keypair {

	private static final long serialVersionUID = -1920468035716451633L;

	private String name;

	@XmlElement(name = "user_id")
	@JsonProperty("user_id")
	private String userId;

	@XmlElement(name = "public_key")
	@JsonProperty("public_key")
	private String publicKey;

	@XmlElement(name = "private_key")
	@JsonProperty("private_key")
	private String privateKey;

	/**
	 * Needs no annotation because its JSON key is the same as the field name.
	 */
	private String fingerprint;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	/**
	 * Lists the five fields in declaration order.
	 */
	@Override
	public String toString() {
		return "NovaKeypair [name=" + name + ", userId=" + userId + ", publicKey=" + publicKey
				+ ", privateKey=" + privateKey + ", fingerprint=" + fingerprint + "]";
	}

}
