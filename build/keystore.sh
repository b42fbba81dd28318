#!/usr/bin/env bash
# Makes the key pair of the stub's HTTPS services (route and address hosts) once per build directory.
# The stub server serves with it and the test JVM trusts it (surefire's argLine).
set -euo pipefail
store=$1/stub.p12
[ -f "$store" ] && exit 0
mkdir -p "$1"
keytool -genkeypair -keystore "$store" -storetype PKCS12 -storepass changeit -alias stub -keyalg RSA \
    -dname CN=tracker-maps.example -ext SAN=dns:tracker-maps.example,dns:maps.tracker-maps.example \
    -validity 3650 >/dev/null 2>&1
