#!/bin/bash
# Starts/stops the stand-ins for what the app talks to but can't be had: server.py (the app's backend
# replacement, ports 8080/80/443) and Debian's mosquitto as the MQTT broker (1883). Usage: run.sh start|stop
# start also makes, once, a self-signed certificate for the outside hosts and a Java truststore with only it
# (.tls/truststore.jks, password changeit). Idempotent: start when running and stop when stopped are fine.
cd "$(dirname "$0")" || exit 1
T=.tls
HOSTS="www.googleapis.com api.weixin.qq.com shop-api.example broker.example push-server.example app-host.example shopguide.example login-callback.example"
alive() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }
up() { (exec 3<>"/dev/tcp/localhost/$1") 2>/dev/null; }
case "$1" in
start)
	mkdir -p $T
	if [ ! -f $T/cert.pem ]; then
		san=$(printf 'DNS:%s,' $HOSTS); san=${san%,}
		openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -keyout $T/key.pem -out $T/cert.pem \
			-subj "/CN=www.googleapis.com" -addext "subjectAltName=$san" 2>/dev/null || { echo "openssl failed"; exit 1; }
		rm -f $T/truststore.jks
	fi
	if [ ! -f $T/truststore.jks ]; then
		if command -v keytool >/dev/null; then
			keytool -importcert -noprompt -alias stubs -file $T/cert.pem -keystore $T/truststore.jks \
				-storetype JKS -storepass changeit >/dev/null || { echo "keytool failed"; exit 1; }
		else echo "keytool not found: no truststore"; fi
	fi
	M=$(command -v mosquitto || ls /usr/sbin/mosquitto 2>/dev/null)
	if up 1883; then echo "broker: port 1883 already answers"
	elif [ -z "$M" ]; then echo "mosquitto not installed: no broker"
	else
		printf 'listener 1883 127.0.0.1\nallow_anonymous true\npersistence false\nlog_dest stdout\n' >$T/mosquitto.conf
		nohup "$M" -c $T/mosquitto.conf >$T/mosquitto.log 2>&1 &
		echo $! >$T/mosquitto.pid
	fi
	if alive $T/server.pid; then echo "server already running (pid $(cat $T/server.pid))"
	else
		nohup python3 -u server.py >$T/server.log 2>&1 &
		echo $! >$T/server.pid
	fi
	for _ in $(seq 50); do up 8080 && break; sleep 0.2; done
	up 8080 || { echo "server did not start; see stubs/server/$T/server.log"; exit 1; }
	echo "server on 8080 (also 80, 443), broker on 1883"
	;;
stop)
	for p in server mosquitto; do
		if alive $T/$p.pid; then
			kill "$(cat $T/$p.pid)"
			for _ in $(seq 25); do alive $T/$p.pid || break; sleep 0.2; done
		fi
		rm -f $T/$p.pid
	done
	echo stopped
	;;
*) echo "usage: $0 start|stop"; exit 2 ;;
esac
