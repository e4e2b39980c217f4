#!/usr/bin/env bash
# Called by Maven (generate-test-resources): makes what sends the app's requests to the stand-in
# server (stubs/server) with no change to the app's URLs, in target/stub-tls/:
#   hosts       every host the app's code names -> 127.0.0.1 (read by -Djdk.net.hosts.file)
#   server.p12  self-signed key and certificate, SAN = every host (the server's keystore)
#   trust.p12   that certificate alone (-Djavax.net.ssl.trustStore)
# Hosts come from the string literals of src/main/java/com (scheme://host, host = "host", a literal
# that is a whole host name, and ".domain" suffixes that the code prefixes with a language).
# IP literals are listed on stderr: a hosts file cannot remap them.
set -euo pipefail
B=$(cd "${1:-.}" && pwd)
D=$B/target/stub-tls
PASS=changeit
mkdir -p "$D"
cd "$B/src/main/java/com"
NAME='[A-Za-z0-9-]+(\.[A-Za-z0-9-]+)+'
{
  grep -rhoE "://$NAME" . | sed 's|.*://||' || true
  grep -rhoE "host *= *\"$NAME\"" . | sed 's|.*"\(.*\)"|\1|' || true
  grep -rhoE "\"$NAME\"" . | tr -d '"' | grep -E '\.(example|com|net|org)$' || true
  grep -rhoE "\"\.$NAME" . | sed 's|^"\.||' | grep -E '\.example$' | while read -r d; do
    for l in en it de es; do echo "$l.$d"; done
  done
} | tr 'A-Z' 'a-z' | sort -u > "$D/names.all"
grep -E '^[0-9.]+$' "$D/names.all" | sed 's/^/stub-tls.sh: IP literal in the code, not remapped: /' >&2 || true
grep -vE '^[0-9.]+$' "$D/names.all" > "$D/names.new"
rm -f "$D/names.all"
if cmp -s "$D/names.new" "$D/names" && [ -f "$D/hosts" ] && [ -f "$D/server.p12" ] && [ -f "$D/trust.p12" ]; then
  rm -f "$D/names.new"; exit 0
fi
mv "$D/names.new" "$D/names"
{ echo "127.0.0.1 localhost $(uname -n)"; sed 's/^/127.0.0.1 /' "$D/names"; } > "$D/hosts"
rm -f "$D/server.p12" "$D/trust.p12" "$D/stub.pem"
SAN=$(sed 's/^/dns:/' "$D/names" | paste -sd,)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
  -ext "SAN=$SAN" -keystore "$D/server.p12" -storetype PKCS12 -storepass $PASS -keypass $PASS >/dev/null 2>&1
keytool -exportcert -alias stub -keystore "$D/server.p12" -storepass $PASS -rfc -file "$D/stub.pem" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$D/stub.pem" -keystore "$D/trust.p12" -storetype PKCS12 \
  -storepass $PASS >/dev/null 2>&1
echo "stub-tls.sh: $(wc -l < "$D/names") hosts -> 127.0.0.1, certificate in $D"
